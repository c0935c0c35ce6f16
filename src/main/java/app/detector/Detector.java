package app.detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.MathUtils;

/**
 * Grows a box from a seed square until its sides have no black, then takes the first black point
 * inside each corner.
 */
public final class Detector {

  private final BitMatrix image;
  private final int height;
  private final int width;
  private final int top;
  private final int left;
  private final int right;
  private final int bottom;
  

  public Detector(BitMatrix image) throws NotFoundException {
    // Default seed is a 10-pixel square centred on the image.
    this(image, 10, image.getWidth() / 2, image.getHeight() / 2);
  }

  public Detector(BitMatrix image, int initSize, int x, int y)
      throws NotFoundException {

    this.image = image;
    height = image.getHeight();
    width = image.getWidth();
    // With initSize 10, x 50 and y 40 the box is left 45, right 55, top 35, bottom 45.
    int halfsize = initSize / 2;
    this.left = x - halfsize;
    this.right = x + halfsize;
    this.top = y - halfsize;
    this.bottom = y + halfsize;

    // The seed box must lie fully inside the image or detection fails at once.
    if (top < 0 || left < 0 || bottom >= height || right >= width) {
      throw NotFoundException.getNotFoundInstance();
    }
  }

  /**
   * Each point is moved one pixel; the direction depends on whether the first point lies left of
   * the horizontal centre.
   */
  private ResultPoint[] expandCorners(ResultPoint txb , ResultPoint rxb , ResultPoint bxb , ResultPoint lxb) {

    float brX = txb.getX();
    float brY = txb.getY();
    float bLX = rxb.getX();
    float bLY = rxb.getY();
    float tLX = bxb.getX();
    float tLY = bxb.getY();
    float tRX = lxb.getX();
    float tRY = lxb.getY();

    if(brX < (width/2.0f)) {
      ResultPoint[] result = new ResultPoint[] {
              new ResultPoint(tRX - 1, tRY + 1),
              new ResultPoint(bLX + 1, bLY + 1),
              new ResultPoint(tLX - 1, tLY - 1),
              new ResultPoint(brX + 1, brY - 1),
      };
      return result;
    } else {
      ResultPoint[] result = new ResultPoint[] {
              new ResultPoint(tRX + 1, tRY + 1),
              new ResultPoint(bLX + 1, bLY - 1),
              new ResultPoint(tLX - 1, tLY + 1),
              new ResultPoint(brX - 1, brY - 1),
      };
      return result;
    }

  }

  /**
   * Both ends are inclusive. When strsed is true the range varies the first coordinate with k as
   * the second; otherwise k is the first coordinate.
   */
  private boolean hasBlackInRange(int start, int stop, int k, boolean strsed) {

    if(strsed) {
      for(int i = start; i <= stop; i++) {
        if (image.get(i, k)) {
          return true;
        }
      }
    } else {
      for(int i = start; i <= stop; i++) {
        if (image.get(k, i)) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Samples once per unit of the rounded distance, starting at the first point; the end point
   * itself is never sampled.
   */
  private ResultPoint findBlackAlongSegment(float initX, float initY, float incrX, float incrY) {

    int dst = MathUtils.round(MathUtils.distance(initX, initY, incrX, incrY));
    float xInc = (incrX - initX) / dst;
    float yInc = (incrY - initY) / dst;
    for(int i = 0; i < dst; i++) {
      float tempX = ((float)i) * xInc + initX;
      float tempY = ((float)i) * yInc + initY;
      int x = MathUtils.round(tempX);
      int y = MathUtils.round(tempY);
      if(image.get(x, y)) {
        return new ResultPoint(x, y);
      }
    }

    return null;
  }

  public ResultPoint[] detect() throws NotFoundException {

    boolean changed = true;
    boolean topRd = false;
    boolean rightRd = false;
    boolean bottomRd = false;
    boolean leftRd = false;
    boolean collectedPoints = false;
    boolean atLeastOneChange = false;

    int ptTop = top;
    int ptRight = right;
    int ptBottom = bottom;
    int ptLeft = left;

    while (changed){
      changed = false;

      boolean sideCollected =  true;

      // A side keeps moving until black is first seen, then keeps moving while black remains,
      // stopping at the first clear line.
      while((sideCollected || !rightRd) && ptRight < width ){
        sideCollected = hasBlackInRange(ptTop, ptBottom, ptRight, false);
        if(sideCollected) {
          ptRight++;
          changed = true;
          rightRd = true;
        } else if(!rightRd) {
          ptRight++;
        }
      }

      // Reaching an image edge on any side means no closed region, so detection fails.
      if(ptRight >= width) {
        collectedPoints = true;
        break;
      }

      sideCollected = true;

      while ((sideCollected || !bottomRd) && ptBottom < height ){
        sideCollected = hasBlackInRange(ptLeft, ptRight, ptBottom, true);
        if(sideCollected){
          ptBottom++;
          changed = true;
          bottomRd = true;
        }else if(!bottomRd){
          ptBottom++;
        }
      }

      if(ptBottom >= height){
        collectedPoints = true;
        break;
      }

      sideCollected = true;

      while ((  sideCollected || !leftRd) && ptLeft >= 0){
        sideCollected = hasBlackInRange(ptTop, ptBottom, ptLeft, false);
        if(sideCollected){
          ptLeft--;
          changed = true;
          leftRd = true;
        }else if(!leftRd){
          ptLeft--;
        }
      }

      if(ptLeft < 0){
        collectedPoints = true;
        break;
      }

      sideCollected = true;

      while ((  sideCollected || !topRd) && ptTop >= 0){
        sideCollected = hasBlackInRange(ptLeft, ptRight, ptTop, true);
        if(sideCollected){
          ptTop--;
          changed = true;
          topRd = true;
        }else if(!topRd){
          ptTop--;
        }
      }

      if(ptTop < 0){
        collectedPoints = true;
        break;
      }

      // Passes repeat until one full pass moves no side.
      if (changed) {
        atLeastOneChange = true;
      }

    }

    // Fails when an edge was hit or no side ever found black.
    if (collectedPoints || !atLeastOneChange) {
      throw NotFoundException.getNotFoundInstance();
    }

    
    // Diagonal length limit for the corner searches below.
    int pointLen = ptRight - ptLeft;

    ResultPoint bottomRightVertice = null;
    for (int i = 1; i < pointLen; i++) {
      // Diagonals of growing length cut across the corner at (ptLeft, ptBottom); the first black
      // hit is kept.
      bottomRightVertice = findBlackAlongSegment(ptLeft, ptBottom - i , ptLeft + i, ptBottom);
      if(bottomRightVertice != null){
        break;
      }
    }

    if (bottomRightVertice == null){
      throw NotFoundException.getNotFoundInstance();
    }

    ResultPoint bottomLeftVertice = null;
    for (int i = 1; i < pointLen; i++) {
      bottomLeftVertice = findBlackAlongSegment(ptLeft, ptTop + i , ptLeft + i, ptTop);
      if(bottomLeftVertice != null){
        break;
      }
    }

    if (bottomLeftVertice == null){
      throw NotFoundException.getNotFoundInstance();
    }

    ResultPoint topLeftVertice = null;
    for (int i = 1; i < pointLen; i++) {
      topLeftVertice = findBlackAlongSegment(ptRight, ptTop + i , ptRight - i, ptTop);
      if(topLeftVertice != null){
        break;
      }
    }

    if (topLeftVertice == null){
      throw NotFoundException.getNotFoundInstance();
    }

    ResultPoint topRightVertice = null;

    for (int i = 1; i < pointLen; i++) {
      topRightVertice = findBlackAlongSegment(ptRight, ptBottom - i , ptRight - i, ptBottom);
      if(topRightVertice != null){
        break;
      }
    }

    if (topRightVertice == null){
      throw NotFoundException.getNotFoundInstance();
    }

    return expandCorners(topRightVertice, bottomRightVertice, topLeftVertice, bottomLeftVertice);

  }

}
