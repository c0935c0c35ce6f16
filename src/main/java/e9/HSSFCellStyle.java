/*
 * Resolves a cell style's number-format string from its format record's index and the workbook's
 * format list. The last answer is cached per thread in three static ThreadLocals, shared by every
 * instance on that thread. Equality and hashing use the record and the index, not the workbook.
 */
package e9;

import java.util.List;

import org.apache.poi.hssf.record.ExtendedFormatRecord;
import org.apache.poi.hssf.record.FormatRecord;

public final class HSSFCellStyle {


  // last index whose name was cached; starts at Short.MIN_VALUE so nothing matches
  private static final ThreadLocal<Short> lastDateFormat = new ThreadLocal<Short>() {
    @Override
    protected Short initialValue() {
      return Short.MIN_VALUE;
    }
  };

  /**
   * The format list that produced the cached string. It is compared with List.equals, so a
   * different list object whose elements are equal still counts as a match.
   */
  private static final ThreadLocal<List<FormatRecord>> lastFormats = new ThreadLocal<>();

  private static final ThreadLocal<String> getDataFormatStringCache = new ThreadLocal<>();

  private final short index;
  private final ExtendedFormatRecord format;

  protected HSSFCellStyle(final short index, final ExtendedFormatRecord format, final org.apache.poi.hssf.usermodel.HSSFWorkbook workbook) {
    this(index, format, workbook.getWorkbook());
  }

  protected HSSFCellStyle(final short index, final ExtendedFormatRecord format, final org.apache.poi.hssf.model.InternalWorkbook workbook) {
    this.workbook = workbook;
    this.index = index;
    this.format = format;
  }

  private final org.apache.poi.hssf.model.InternalWorkbook workbook;


  public short getDataFormat() {
    return format.getFormatIndex();
  }


  public String getDataFormatString() {


    // rebuild the cached name when the index or the source list changed
    if (getDataFormatStringCache.get() == null || lastDateFormat.get() != getDataFormat() || !this.workbook.getFormats().equals(lastFormats.get())) {

      // All three values are reset together so the key always matches the string. A null result
      // leaves the cache null, so that lookup runs again on every call.
      lastFormats.set(this.workbook.getFormats());
      lastDateFormat.set(this.getDataFormat());
      getDataFormatStringCache.set(getDataFormatString(this.workbook));
    }
    return getDataFormatStringCache.get();
  }

  public String getDataFormatString(final org.apache.poi.hssf.model.InternalWorkbook workbook) {
    // Each call builds a new HSSFDataFormat that copies every format record; the cached overload
    // above avoids repeating that work.
    return new HSSFDataFormat(workbook).getFormat(getDataFormat());
  }

  @Override
  public boolean equals(final Object other) {
    if (this == other) {
      return true;
    }
    if (other == null) {
      return false;
    }
    if (other instanceof HSSFCellStyle == false) {
      return false;
    }
    final HSSFCellStyle that = (HSSFCellStyle) other;
    if (this.format == null) {
      if (that.format != null) {
        return false;
      }
    } else if (!this.format.equals(that.format)) {
      return false;
    }
    return this.index == that.index;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Example: a null format with index 5 gives 31 * 31 + 5 = 966.
    result = prime * result + (format == null ? 0 : format.hashCode());
    result = prime * result + index;
    return result;
  }
}
