package e9;

import java.util.Vector;

import org.apache.poi.hssf.record.FormatRecord;

public final class c_2 {
  private static final String[] c = org.apache.poi.ss.usermodel.BuiltinFormats.getAll();

  private boolean b;
  private final Vector<String> a = new Vector<>();

  c_2(final org.apache.poi.hssf.model.InternalWorkbook c) {
    for (final FormatRecord item : c.getFormats()) {
      this.a(item.getIndexCode());
      this.a.set(item.getIndexCode(), item.getFormatString());
    }
  }

  private void a(final int s) {
    if (this.a.size() <= s) {
      this.a.setSize(s + 1);
    }
  }


  public String b(final short code) {

    if (this.b) {
      return this.a.get(code);
    } else if (code == -1) {
      return null;
    } else {

      String connectionName = null;
      if (this.a.size() > code) {
        connectionName = this.a.get(code);
      }

      // first get the builtinName
      final String builtinName = c.length > code ? c[code] : null;
      if (builtinName != null) {

        // a loaded name overrides the builtin one
        if (connectionName != null) {
          return connectionName;
        }
        return builtinName;

      }

      // no builtin name
      return connectionName;
    }
  }
}
