/*
 * Turns a format index into its format string, preferring the workbook's loaded format over the
 * built-in one at the same index.
 */
package e9;

import java.util.Vector;

import org.apache.poi.hssf.record.FormatRecord;

public final class HSSFDataFormat {
  private static final String[] builtinFormats = org.apache.poi.ss.usermodel.BuiltinFormats.getAll();

  private boolean movedBuiltins;
  private final Vector<String> formats = new Vector<>();

  HSSFDataFormat(final org.apache.poi.hssf.model.InternalWorkbook workbook) {
    // Each record is placed at its own index code. A record at index code 164 grows the vector to
    // 165 slots and leaves the unset ones null.
    for (final FormatRecord item : workbook.getFormats()) {
      this.ensureFormatsSize(item.getIndexCode());
      this.formats.set(item.getIndexCode(), item.getFormatString());
    }
  }

  private void ensureFormatsSize(final int index) {
    if (this.formats.size() <= index) {
      this.formats.setSize(index + 1);
    }
  }


  public String getFormat(final short index) {

    if (this.movedBuiltins) {
      return this.formats.get(index);
    } else if (index == -1) {
      return null;
    } else {

      String loadedName = null;
      if (this.formats.size() > index) {
        loadedName = this.formats.get(index);
      }

      // first get the builtinName
      final String builtinName = builtinFormats.length > index ? builtinFormats[index] : null;
      // Example: an index found in both tables returns the loaded string. An index past the end of
      // the built-in array returns the loaded string, or null if there is none.
      if (builtinName != null) {

        // a loaded name overrides the builtin one
        if (loadedName != null) {
          return loadedName;
        }
        return builtinName;

      }

      // no builtin name
      return loadedName;
    }
  }
}
