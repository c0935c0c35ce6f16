package e9;

import java.util.List;

import org.apache.poi.hssf.record.ExtendedFormatRecord;
import org.apache.poi.hssf.record.FormatRecord;

public final class b_2 {


  // last index whose name was cached; starts at Short.MIN_VALUE so nothing matches
  private static final ThreadLocal<Short> d = new ThreadLocal<Short>() {
    @Override
    protected Short initialValue() {
      return (short) -32768;
    }
  };

  private static final ThreadLocal<List<FormatRecord>> e = new ThreadLocal<>();

  private static final ThreadLocal<String> f = new ThreadLocal<>();

  private final short b;
  private final ExtendedFormatRecord a;

  protected b_2(final short code, final ExtendedFormatRecord key, final org.apache.poi.hssf.usermodel.HSSFWorkbook connection) {
    this(code, key, connection.getWorkbook());
  }

  protected b_2(final short code, final ExtendedFormatRecord key, final org.apache.poi.hssf.model.InternalWorkbook connection) {
    this.c = connection;
    this.b = code;
    this.a = key;
  }

  private final org.apache.poi.hssf.model.InternalWorkbook c;


  public short a() {
    return a.getFormatIndex();
  }


  public String b() {


    // rebuild the cached name when the index or the source list changed
    if (f.get() == null || d.get() != a() || !this.c.getFormats().equals(e.get())) {

      e.set(this.c.getFormats());
      d.set(this.a());
      f.set(c(this.c));
    }
    return f.get();
  }

  public String c(final org.apache.poi.hssf.model.InternalWorkbook storage) {
    return new c_2(storage).b(a());
  }

  @Override
  public boolean equals(final Object other) {
    if (this == other) {
      return true;
    }
    if (other == null) {
      return false;
    }
    if (other instanceof b_2 == false) {
      return false;
    }
    final b_2 cself = (b_2) other;
    if (this.a == null) {
      if (cself.a != null) {
        return false;
      }
    } else if (!this.a.equals(cself.a)) {
      return false;
    }
    return this.b == cself.b;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + (a == null ? 0 : a.hashCode());
    result = prime * result + b;
    return result;
  }
}
