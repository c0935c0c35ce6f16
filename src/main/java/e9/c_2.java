package e9;

import java.util.Vector;

import z8.f0_2;

public final class c_2 {
  private static final String[] c = z9.a_2.a();

  private boolean b;
  private final Vector<String> a = new Vector<>();

  c_2(final y8.c_2 c) {
    for (final f0_2 item : c.P()) {
      this.a(item.n());
      this.a.set(item.n(), item.m());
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
