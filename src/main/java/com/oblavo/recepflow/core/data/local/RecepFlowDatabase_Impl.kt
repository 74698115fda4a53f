/*
 * Implements the Room database's schema lifecycle. The open delegate creates the three tables with
 * their foreign keys and indices. On every open it turns on SQLite foreign-key enforcement, and it
 * checks an existing file's tables against the expected layout. The invalidation tracker watches
 * the same three tables, so observers learn of writes, and clearing empties them. The DAO is built
 * lazily and shared.
 */
package com.oblavo.recepflow.core.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.oblavo.recepflow.core.data.local.dao.VisitDao
import com.oblavo.recepflow.core.data.local.dao.VisitDao_Impl

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL", "UNUSED")
public class RecepFlowDatabase_Impl : RecepFlowDatabase() {
  /**
   * Built on first access in Kotlin's default synchronized lazy mode, so concurrent callers share
   * one DAO bound to this database.
   */
  private val _visitDao: Lazy<VisitDao> = lazy {
    VisitDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 matches the @Database version. Room uses the two strings to detect a changed
    // schema; the first is the one written into room_master_table below.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "6ff5570aef72af32f973999834701555", "56fac2f397e55bae3535bd6b8d5f44f2") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // IF NOT EXISTS lets these statements run on a file that already holds some tables. In
        // hosts, department is the only nullable column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `hosts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `full_name` TEXT NOT NULL, `department` TEXT, `is_active` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `visitors` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `company` TEXT NOT NULL, `id_document` TEXT)")
        // Deleting a visitor deletes all their visit records (CASCADE). Deleting a host keeps its
        // records but sets host_id to NULL; for example, removing host 3 leaves its visits with
        // host_id NULL, and the DAO's LEFT JOIN then shows them with a null host name.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `visit_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `visitor_id` INTEGER NOT NULL, `host_id` INTEGER, `check_in_time` INTEGER NOT NULL, `check_out_time` INTEGER, `signature_path` TEXT NOT NULL, `is_anonymized` INTEGER NOT NULL, FOREIGN KEY(`visitor_id`) REFERENCES `visitors`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`host_id`) REFERENCES `hosts`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )")
        // Indexing both foreign-key columns lets the cascade and SET NULL lookups and the DAO
        // joins find rows by index.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_visit_records_visitor_id` ON `visit_records` (`visitor_id`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_visit_records_host_id` ON `visit_records` (`host_id`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores the delegate's first hash under the fixed row id so that a later open can compare
        // it.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6ff5570aef72af32f973999834701555')")
      }

      // Drops only the three entity tables, which also removes their indices; room_master_table is
      // left in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `hosts`")
        connection.execSQL("DROP TABLE IF EXISTS `visitors`")
        connection.execSQL("DROP TABLE IF EXISTS `visit_records`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        // Sets up change tracking on this connection so that writes to the three tables can notify
        // observers.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the tables in the order hosts, visitors, visit_records and returns at the first
      // mismatch, so a report names only one table even when several differ.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsHosts: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are name, SQL type, NOT NULL flag, primary-key position (1 for id, 0 for
        // other columns) and default value (none here).
        _columnsHosts.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsHosts.put("full_name", TableInfo.Column("full_name", "TEXT", true, 0, null, 1))
        _columnsHosts.put("department", TableInfo.Column("department", "TEXT", false, 0, null, 1))
        _columnsHosts.put("is_active", TableInfo.Column("is_active", "INTEGER", true, 0, null, 1))
        val _foreignKeysHosts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesHosts: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoHosts: TableInfo = TableInfo("hosts", _columnsHosts, _foreignKeysHosts,
            _indicesHosts)
        val _existingHosts: TableInfo = TableInfo.read(connection, "hosts")
        // TableInfo equality covers columns, foreign keys and indices, so a missing index or a
        // changed ON DELETE action also fails. The message shows the expected layout, then the
        // found one.
        if (!_infoHosts.equals(_existingHosts)) {
          return ValidationResult(false, """
              |hosts(com.oblavo.recepflow.core.data.local.entity.HostEntity).
              | Expected:
              |""".trimMargin() + _infoHosts + """
              |
              | Found:
              |""".trimMargin() + _existingHosts)
        }
        val _columnsVisitors: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsVisitors.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsVisitors.put("first_name", TableInfo.Column("first_name", "TEXT", true, 0, null,
            1))
        _columnsVisitors.put("last_name", TableInfo.Column("last_name", "TEXT", true, 0, null, 1))
        _columnsVisitors.put("company", TableInfo.Column("company", "TEXT", true, 0, null, 1))
        _columnsVisitors.put("id_document", TableInfo.Column("id_document", "TEXT", false, 0, null,
            1))
        val _foreignKeysVisitors: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesVisitors: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoVisitors: TableInfo = TableInfo("visitors", _columnsVisitors, _foreignKeysVisitors,
            _indicesVisitors)
        val _existingVisitors: TableInfo = TableInfo.read(connection, "visitors")
        if (!_infoVisitors.equals(_existingVisitors)) {
          return ValidationResult(false, """
              |visitors(com.oblavo.recepflow.core.data.local.entity.VisitorEntity).
              | Expected:
              |""".trimMargin() + _infoVisitors + """
              |
              | Found:
              |""".trimMargin() + _existingVisitors)
        }
        val _columnsVisitRecords: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsVisitRecords.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsVisitRecords.put("visitor_id", TableInfo.Column("visitor_id", "INTEGER", true, 0,
            null, 1))
        _columnsVisitRecords.put("host_id", TableInfo.Column("host_id", "INTEGER", false, 0, null,
            1))
        _columnsVisitRecords.put("check_in_time", TableInfo.Column("check_in_time", "INTEGER", true,
            0, null, 1))
        _columnsVisitRecords.put("check_out_time", TableInfo.Column("check_out_time", "INTEGER",
            false, 0, null, 1))
        _columnsVisitRecords.put("signature_path", TableInfo.Column("signature_path", "TEXT", true,
            0, null, 1))
        _columnsVisitRecords.put("is_anonymized", TableInfo.Column("is_anonymized", "INTEGER", true,
            0, null, 1))
        val _foreignKeysVisitRecords: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The arguments are referenced table, ON DELETE action, ON UPDATE action, local columns
        // and referenced columns, matching the FOREIGN KEY clauses in createAllTables.
        _foreignKeysVisitRecords.add(TableInfo.ForeignKey("visitors", "CASCADE", "NO ACTION",
            listOf("visitor_id"), listOf("id")))
        _foreignKeysVisitRecords.add(TableInfo.ForeignKey("hosts", "SET NULL", "NO ACTION",
            listOf("host_id"), listOf("id")))
        val _indicesVisitRecords: MutableSet<TableInfo.Index> = mutableSetOf()
        // Each index is non-unique, ascending and on one column. The names must equal those in the
        // CREATE INDEX statements.
        _indicesVisitRecords.add(TableInfo.Index("index_visit_records_visitor_id", false,
            listOf("visitor_id"), listOf("ASC")))
        _indicesVisitRecords.add(TableInfo.Index("index_visit_records_host_id", false,
            listOf("host_id"), listOf("ASC")))
        val _infoVisitRecords: TableInfo = TableInfo("visit_records", _columnsVisitRecords,
            _foreignKeysVisitRecords, _indicesVisitRecords)
        val _existingVisitRecords: TableInfo = TableInfo.read(connection, "visit_records")
        if (!_infoVisitRecords.equals(_existingVisitRecords)) {
          return ValidationResult(false, """
              |visit_records(com.oblavo.recepflow.core.data.local.entity.VisitRecordEntity).
              | Expected:
              |""".trimMargin() + _infoVisitRecords + """
              |
              | Found:
              |""".trimMargin() + _existingVisitRecords)
        }
        // Reached only when all three tables match; the null message means there is nothing to
        // report.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // No shadow tables or views are registered, so only the three named tables are observed.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "hosts", "visitors",
        "visit_records")
  }

  public override fun clearAllTables() {
    // The true flag tells Room these tables have foreign-key links; visit_records references both
    // of the others.
    super.performClear(true, "hosts", "visitors", "visit_records")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Registers the converter classes that VisitDao_Impl reports, keyed by the DAO interface.
    _typeConvertersMap.put(VisitDao::class, VisitDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * The empty set here and the empty list below mean no automatic migrations are defined, so any
   * schema change after version 1 needs a hand-written Migration.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the lazily created DAO; every access yields the same instance.
   */
  public override val visitDao: VisitDao
    get() = _visitDao.value
}
