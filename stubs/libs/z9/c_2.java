// Stands for POI's org.apache.poi.ss.usermodel.CellStyle (leftover e9/b_2 only), reduced to getDataFormat a() and getDataFormatString b().
package z9;

public interface c_2 {
    short a();

    String b();
}
