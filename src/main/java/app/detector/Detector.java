/*
 * Finds the four corners of a dark region in a binary image. Starting from a small square around a
 * seed point, detect() pushes the right, bottom, left and top sides outward in that order. It
 * repeats these rounds while any side grew over black pixels, and fails if a side leaves the
 * image. Inside the final box it cuts each corner with diagonal segments of growing length until
 * one meets a black pixel, then moves the four hits by one pixel each in expandCorners. The
 * constructor only fixes and checks the seed box; all search state lives in locals of detect().
 */
package app.detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.MathUtils;

public final class Detector {

  private final BitMatrix image;
  private final int height;
  private final int width;
  /**
   * Bounds of the seed box as inclusive pixel indices; detect() copies them into locals and grows
   * those, so one instance can run detect() again from the same seed.
   */
  private final int top;
  private final int left;
  private final int right;
  private final int bottom;
  

  /**
   * Seeds a 10-pixel box at the image centre: for a 100x80 image halfsize is 5, giving columns
   * 45..55 and rows 35..45.
   */
  public Detector(BitMatrix image) throws NotFoundException {
    this(image, 10, image.getWidth() / 2, image.getHeight() / 2);
  }

  public Detector(BitMatrix image, int initSize, int x, int y)
      throws NotFoundException {

    this.image = image;
    height = image.getHeight();
    width = image.getWidth();
    int halfsize = initSize / 2;
    this.left = x - halfsize;
    this.right = x + halfsize;
    this.top = y - halfsize;
    this.bottom = y + halfsize;

    // The seed box must lie inside the image because detect() reads its border pixels directly;
    // initSize 10 centred in an 8-pixel-wide image gives left -1 and fails here.
    if (top < 0 || left < 0 || bottom >= height || right >= width) {
      throw NotFoundException.getNotFoundInstance();
    }
  }

  /**
   * Returns the corners as top-left, bottom-left, top-right, bottom-right, the reverse of the
   * parameter order, each moved by one pixel. With brX at or right of the image's middle every
   * point moves toward the box centre: top-left +1,+1, bottom-left +1,-1, top-right -1,+1,
   * bottom-right -1,-1.
   */
  private ResultPoint[] expandCorners(ResultPoint bottomRight , ResultPoint bottomLeft , ResultPoint topRight , ResultPoint topLeft) {

    float brX = bottomRight.getX();
    float brY = bottomRight.getY();
    float blX = bottomLeft.getX();
    float blY = bottomLeft.getY();
    float trX = topRight.getX();
    float trY = topRight.getY();
    float tlX = topLeft.getX();
    float tlY = topLeft.getY();

    // A bottom-right X left of the middle, e.g. 40 in a 100-wide image, selects the other offsets:
    // top-left -1,+1, bottom-left +1,+1, top-right -1,-1, bottom-right +1,-1.
    if(brX < (width/2.0f)) {
      return new ResultPoint[] {
              new ResultPoint(tlX - 1, tlY + 1),
              new ResultPoint(blX + 1, blY + 1),
              new ResultPoint(trX - 1, trY - 1),
              new ResultPoint(brX + 1, brY - 1),
      };
    } else {
      return new ResultPoint[] {
              new ResultPoint(tlX + 1, tlY + 1),
              new ResultPoint(blX + 1, blY - 1),
              new ResultPoint(trX - 1, trY + 1),
              new ResultPoint(brX - 1, brY - 1),
      };
    }

  }

  /**
   * Both ends are inclusive. When horizontal is true the range varies the first coordinate with k as
   * the second; otherwise k is the first coordinate.
   */
  private boolean hasBlackInRange(int start, int stop, int k, boolean horizontal) {

    // image.get takes (x, y), so the horizontal case walks row k and the vertical case walks
    // column k.
    if(horizontal) {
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
   * Steps from the start toward the end in dst equal steps, rounding each sample to a pixel, and
   * returns the first black one or null. Samples i = 0..dst-1, so the end point is not tested.
   * Example: (10,20) to (13,17) has distance 4.24, so dst is 4 and the steps are +0.75 and -0.75,
   * giving pixels (10,20), (11,19), (12,19) and (12,18).
   */
  private ResultPoint findBlackAlongSegment(float initX, float initY, float endX, float endY) {

    int dst = MathUtils.round(MathUtils.distance(initX, initY, endX, endY));
    float xInc = (endX - initX) / dst;
    float yInc = (endY - initY) / dst;
    for(int i = 0; i < dst; i++) {
      int x = MathUtils.round(i * xInc + initX);
      int y = MathUtils.round(i * yInc + initY);
      if(image.get(x, y)) {
        return new ResultPoint(x, y);
      }
    }

    return null;
  }

  public ResultPoint[] detect() throws NotFoundException {

    // changed records growth over black within one round only, while the blackFoundOn flags last
    // across rounds. Each flag switches its side from searching for a first black line to stopping
    // at the first clean one.
    boolean changed = true;
    boolean blackFoundOnTop = false;
    boolean blackFoundOnRight = false;
    boolean blackFoundOnBottom = false;
    boolean blackFoundOnLeft = false;
    boolean edgeReached = false;
    boolean atLeastOneChange = false;

    int ptTop = top;
    int ptRight = right;
    int ptBottom = bottom;
    int ptLeft = left;

    // Growing one side widens the range the other sides scan, which can put new black on their
    // borders, so rounds repeat until one round grows nothing.
    while (changed){
      changed = false;

      boolean blackOnBorder =  true;

      // Until the right side has met black it keeps stepping out across white columns. After that
      // it stops at the first column with no black between ptTop and ptBottom, so the bound ends
      // one pixel past the black.
      while((blackOnBorder || !blackFoundOnRight) && ptRight < width ){
        blackOnBorder = hasBlackInRange(ptTop, ptBottom, ptRight, false);
        if(blackOnBorder) {
          ptRight++;
          changed = true;
          blackFoundOnRight = true;
        } else if(!blackFoundOnRight) {
          ptRight++;
        }
      }

      // Reaching the image edge on any side ends the rounds and makes detect() fail below.
      if(ptRight >= width) {
        edgeReached = true;
        break;
      }

      blackOnBorder = true;

      while ((blackOnBorder || !blackFoundOnBottom) && ptBottom < height ){
        blackOnBorder = hasBlackInRange(ptLeft, ptRight, ptBottom, true);
        if(blackOnBorder){
          ptBottom++;
          changed = true;
          blackFoundOnBottom = true;
        }else if(!blackFoundOnBottom){
          ptBottom++;
        }
      }

      if(ptBottom >= height){
        edgeReached = true;
        break;
      }

      blackOnBorder = true;

      // Left and top move toward index 0, so their limit is >= 0 rather than the image size.
      while ((  blackOnBorder || !blackFoundOnLeft) && ptLeft >= 0){
        blackOnBorder = hasBlackInRange(ptTop, ptBottom, ptLeft, false);
        if(blackOnBorder){
          ptLeft--;
          changed = true;
          blackFoundOnLeft = true;
        }else if(!blackFoundOnLeft){
          ptLeft--;
        }
      }

      if(ptLeft < 0){
        edgeReached = true;
        break;
      }

      blackOnBorder = true;

      while ((  blackOnBorder || !blackFoundOnTop) && ptTop >= 0){
        blackOnBorder = hasBlackInRange(ptLeft, ptRight, ptTop, true);
        if(blackOnBorder){
          ptTop--;
          changed = true;
          blackFoundOnTop = true;
        }else if(!blackFoundOnTop){
          ptTop--;
        }
      }

      if(ptTop < 0){
        edgeReached = true;
        break;
      }

      if (changed) {
        atLeastOneChange = true;
      }

    }

    // Fails when any side reached the image edge or when no full round grew a side over black.
    if (edgeReached || !atLeastOneChange) {
      throw NotFoundException.getNotFoundInstance();
    }

    
    // boxWidth limits the diagonal search at every corner; a box narrower than 2 pixels runs no
    // segment and fails.
    int boxWidth = ptRight - ptLeft;

    ResultPoint bottomLeftPoint = null;
    // Segment i runs from (ptLeft, ptBottom-i) to (ptLeft+i, ptBottom) and cuts off a triangle at
    // the corner. i grows until a segment meets black, so the hit comes from the smallest such
    // triangle that holds black.
    for (int i = 1; i < boxWidth; i++) {
      bottomLeftPoint = findBlackAlongSegment(ptLeft, ptBottom - i , ptLeft + i, ptBottom);
      if(bottomLeftPoint != null){
        break;
      }
    }

    if (bottomLeftPoint == null){
      throw NotFoundException.getNotFoundInstance();
    }

    ResultPoint topLeftPoint = null;
    for (int i = 1; i < boxWidth; i++) {
      // Same cut at the top-left, mirrored vertically, from (ptLeft, ptTop+i) to (ptLeft+i,
      // ptTop).
      topLeftPoint = findBlackAlongSegment(ptLeft, ptTop + i , ptLeft + i, ptTop);
      if(topLeftPoint != null){
        break;
      }
    }

    if (topLeftPoint == null){
      throw NotFoundException.getNotFoundInstance();
    }

    ResultPoint topRightPoint = null;
    for (int i = 1; i < boxWidth; i++) {
      // Top-right cut, mirrored horizontally, stepping left from ptRight.
      topRightPoint = findBlackAlongSegment(ptRight, ptTop + i , ptRight - i, ptTop);
      if(topRightPoint != null){
        break;
      }
    }

    if (topRightPoint == null){
      throw NotFoundException.getNotFoundInstance();
    }

    ResultPoint bottomRightPoint = null;

    for (int i = 1; i < boxWidth; i++) {
      // Bottom-right cut, from (ptRight, ptBottom-i) to (ptRight-i, ptBottom).
      bottomRightPoint = findBlackAlongSegment(ptRight, ptBottom - i , ptRight - i, ptBottom);
      if(bottomRightPoint != null){
        break;
      }
    }

    if (bottomRightPoint == null){
      throw NotFoundException.getNotFoundInstance();
    }

    return expandCorners(bottomRightPoint, bottomLeftPoint, topRightPoint, topLeftPoint);

  }

}
