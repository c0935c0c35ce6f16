// Stands for the app's MySQL database: a private mariadbd (Debian's mariadb-server) holding the app's tables and seed.
package stockserver;

import java.io.File;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class StockDb {

    static final String[] SCHEMA = {
        "CREATE TABLE `Products` (`id` INT AUTO_INCREMENT PRIMARY KEY, `title` VARCHAR(1000) NOT NULL, `type` VARCHAR(20) NOT NULL DEFAULT 'Pcs', `stock_level` DECIMAL(15,3) NOT NULL DEFAULT 0, `unique_id` VARCHAR(255) NOT NULL DEFAULT 'NA')",
        "CREATE TABLE `Warehouses` (`id` INT AUTO_INCREMENT PRIMARY KEY, `title` VARCHAR(1000) NOT NULL, `description` VARCHAR(2000) NOT NULL DEFAULT '')",
        "CREATE TABLE `Logins` (`id` INT AUTO_INCREMENT PRIMARY KEY, `email` VARCHAR(255) NOT NULL, `code` VARCHAR(20) NOT NULL DEFAULT '', `role` VARCHAR(20) NOT NULL DEFAULT 'staff', `status` VARCHAR(1) NOT NULL DEFAULT '1', `transactions_b` VARCHAR(1) NOT NULL DEFAULT '0', `products_b` VARCHAR(1) NOT NULL DEFAULT '0', `logins_b` VARCHAR(1) NOT NULL DEFAULT '0', `name` VARCHAR(255) NOT NULL DEFAULT '')",
        "CREATE TABLE `Transactions` (`id` INT AUTO_INCREMENT PRIMARY KEY, `product_id` INT NOT NULL, `type` VARCHAR(3) NOT NULL, `qnt` DECIMAL(15,3) NOT NULL, `date` VARCHAR(10) NOT NULL, `remark` VARCHAR(2000) NOT NULL DEFAULT '', `login_id` INT, `warehouse_id` INT)",
        "CREATE TABLE `customers` (`id` INT AUTO_INCREMENT PRIMARY KEY, `name` VARCHAR(255) NOT NULL, `mobile` VARCHAR(50) NOT NULL DEFAULT '', `deleted` VARCHAR(1) NOT NULL DEFAULT '0')",
        "CREATE TABLE `holdings` (`id` INT AUTO_INCREMENT PRIMARY KEY, `customer_id` INT NOT NULL, `product_id` INT NOT NULL, `qnt` DECIMAL(15,3) NOT NULL, `warehouse_id` INT NOT NULL, `remark` VARCHAR(2000) NOT NULL DEFAULT '', `added_by` VARCHAR(50) NOT NULL DEFAULT '', `date` VARCHAR(10) NOT NULL, `tr_id` INT)",
        "CREATE TABLE `Settings` (`id` INT AUTO_INCREMENT PRIMARY KEY, `version` VARCHAR(20) NOT NULL, `status` VARCHAR(1) NOT NULL DEFAULT '1')"
    };

    static Connection conn;
    private static Process mariadbd;
    private static Path dataDir;

    /** Starts mariadbd on a fresh data directory under target/ and a free port, then creates the schema and the seed. */
    static void start(String adminEmail) throws Exception {
        Path target = Files.createDirectories(Path.of("target").toAbsolutePath());
        dataDir = Files.createTempDirectory(target, "stockdb");
        File log = dataDir.resolve("mariadbd.log").toFile();
        Process install = new ProcessBuilder("/usr/bin/mariadb-install-db", "--no-defaults", "--datadir=" + dataDir, "--user=root",
                "--auth-root-authentication-method=normal", "--skip-test-db", "--lower-case-table-names=1")
                .redirectErrorStream(true).redirectOutput(log).start();
        if (install.waitFor() != 0) throw new IllegalStateException("mariadb-install-db failed, see " + log);
        int port;
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        mariadbd = new ProcessBuilder("/usr/sbin/mariadbd", "--no-defaults", "--datadir=" + dataDir, "--socket=" + dataDir + "/sock",
                "--port=" + port, "--bind-address=127.0.0.1", "--user=root", "--lower-case-table-names=1", "--skip-log-bin")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(log)).start();
        Runtime.getRuntime().addShutdownHook(new Thread(mariadbd::destroy));
        Properties user = new Properties();
        user.setProperty("user", "root");
        for (int i = 0; conn == null; i++) {
            try {
                conn = new org.mariadb.jdbc.Driver().connect("jdbc:mariadb://127.0.0.1:" + port + "/", user);
            } catch (SQLException e) {
                if (i > 300) throw e;
                Thread.sleep(100);
            }
        }
        try (Statement st = conn.createStatement()) {
            st.execute("CREATE DATABASE `stock`");
            conn.setCatalog("stock");
            for (String ddl : SCHEMA) st.execute(ddl);
        }
        insert("INSERT INTO `Settings` (`version`, `status`) VALUES (?, ?)", "3.3", "1");
        insert("INSERT INTO `Logins` (`email`, `code`, `role`, `status`, `transactions_b`, `products_b`, `logins_b`, `name`) VALUES (?, ?, 'admin', '1', '1', '1', '1', ?)",
                adminEmail, "ADMIN", URLEncoder.encode("Admin", StandardCharsets.UTF_8));
    }

    /** Stops mariadbd and removes its data directory. */
    static void stop() throws Exception {
        conn.close();
        conn = null;
        mariadbd.destroy();
        mariadbd.waitFor();
        try (var files = Files.walk(dataDir)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }

    /** Runs a SELECT with parameters; every value comes back as text (quantities without trailing zeros, NULL as ""). */
    static List<Map<String, String>> query(String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
            ResultSet rs = ps.executeQuery();
            ResultSetMetaData md = rs.getMetaData();
            List<Map<String, String>> rows = new ArrayList<>();
            while (rs.next()) {
                Map<String, String> row = new LinkedHashMap<>();
                for (int c = 1; c <= md.getColumnCount(); c++) row.put(md.getColumnLabel(c), text(rs.getString(c), md.getColumnType(c), md.getColumnLabel(c)));
                rows.add(row);
            }
            return rows;
        }
    }

    /** Runs an INSERT (or UPDATE) with parameters and returns the generated id (0 when none). */
    static long insert(String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
            ps.executeUpdate();
            ResultSet keys = ps.getGeneratedKeys();
            return keys.next() ? keys.getLong(1) : 0;
        }
    }

    private static String text(String v, int type, String label) {
        if (v == null) return "";
        if (type == Types.DECIMAL || type == Types.NUMERIC) v = new BigDecimal(v).stripTrailingZeros().toPlainString();
        return label.equals("stock_level") && !v.contains(".") ? v + ".0" : v;
    }
}
