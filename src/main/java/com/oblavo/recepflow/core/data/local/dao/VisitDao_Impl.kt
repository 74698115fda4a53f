/*
 * Stores and reads visitors, hosts and visit records through Room. The constructor builds three
 * insert adapters and one update adapter, and every write method reuses them against the shared
 * database handle. Suspending methods borrow a connection through performSuspending. The list
 * queries return Flows from createFlow, which re-run the SQL whenever a listed table changes. A
 * visit record with a null check-out time counts as an open visit for the active list and for the
 * bulk checkout. Retention is a two-step sequence: markOldVisitsAsAnonymized flags records, then
 * wipePersonalDataFromAnonymizedVisits overwrites the visitors linked to records flagged by then.
 */
package com.oblavo.recepflow.core.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.oblavo.recepflow.core.data.local.entity.HostEntity
import com.oblavo.recepflow.core.data.local.entity.VisitRecordEntity
import com.oblavo.recepflow.core.data.local.entity.VisitorEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "REDUNDANT_PROJECTION", "DEPRECATION")
public class VisitDao_Impl(
  __db: RoomDatabase,
) : VisitDao {
  /**
   * The single database handle that every method and adapter call runs against.
   */
  private val __db: RoomDatabase

  /**
   * The adapters are built once in init and reused by each insert or update call, so the SQL text
   * is fixed for the life of this object.
   */
  private val __insertAdapterOfVisitorEntity: EntityInsertAdapter<VisitorEntity>
  private val __insertAdapterOfHostEntity: EntityInsertAdapter<HostEntity>
  private val __insertAdapterOfVisitRecordEntity: EntityInsertAdapter<VisitRecordEntity>
  private val __updateAdapterOfHostEntity: EntityDeleteOrUpdateAdapter<HostEntity>
  init {
    this.__db = __db
    // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. A non-zero id with
    // OR REPLACE replaces the row that has that key. For example, id 0 inserts a new visitor,
    // while id 7 replaces visitor 7 if it exists.
    this.__insertAdapterOfVisitorEntity = object : EntityInsertAdapter<VisitorEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `visitors` (`id`,`first_name`,`last_name`,`company`,`id_document`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: VisitorEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.firstName)
        statement.bindText(3, entity.lastName)
        statement.bindText(4, entity.company)
        // The nullable document is bound as NULL rather than as text, so the column can hold no
        // document.
        val _tmpIdDocument: String? = entity.idDocument
        if (_tmpIdDocument == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpIdDocument)
        }
      }
    }
    // Uses the same nullif and OR REPLACE pattern as visitors, here for host rows.
    this.__insertAdapterOfHostEntity = object : EntityInsertAdapter<HostEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `hosts` (`id`,`full_name`,`department`,`is_active`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: HostEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.fullName)
        val _tmpDepartment: String? = entity.department
        if (_tmpDepartment == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpDepartment)
        }
        // SQLite has no boolean type, so isActive is stored as 1 or 0. getActiveHosts filters on
        // is_active = 1 and reads any non-zero value back as true.
        val _tmp: Int = if (entity.isActive) 1 else 0
        statement.bindLong(4, _tmp.toLong())
      }
    }
    // A null checkOutTime marks an open visit, which getActiveVisitsFlow lists and autoCheckoutAll
    // closes. A null hostId leaves the host name empty in the joined queries.
    this.__insertAdapterOfVisitRecordEntity = object : EntityInsertAdapter<VisitRecordEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `visit_records` (`id`,`visitor_id`,`host_id`,`check_in_time`,`check_out_time`,`signature_path`,`is_anonymized`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: VisitRecordEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.visitorId.toLong())
        val _tmpHostId: Int? = entity.hostId
        if (_tmpHostId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpHostId.toLong())
        }
        statement.bindLong(4, entity.checkInTime)
        val _tmpCheckOutTime: Long? = entity.checkOutTime
        if (_tmpCheckOutTime == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpCheckOutTime)
        }
        statement.bindText(6, entity.signaturePath)
        // isAnonymized is stored as 1 or 0, the flag that markOldVisitsAsAnonymized sets and
        // wipePersonalDataFromAnonymizedVisits selects on.
        val _tmp: Int = if (entity.isAnonymized) 1 else 0
        statement.bindLong(7, _tmp.toLong())
      }
    }
    // The update finds the row by id and writes every column, id included. If no row has that id,
    // nothing changes and no error is raised. OR ABORT undoes only this statement if a constraint
    // fails.
    this.__updateAdapterOfHostEntity = object : EntityDeleteOrUpdateAdapter<HostEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `hosts` SET `id` = ?,`full_name` = ?,`department` = ?,`is_active` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: HostEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.fullName)
        val _tmpDepartment: String? = entity.department
        if (_tmpDepartment == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpDepartment)
        }
        val _tmp: Int = if (entity.isActive) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        // The WHERE id is bound from the same entity.id as the SET id, so the row keeps its key.
        statement.bindLong(5, entity.id.toLong())
      }
    }
  }

  /**
   * Runs as a write inside a transaction and returns the rowid of the inserted row. When the
   * entity's id was 0, that is the newly generated id, which callers can use as a foreign key.
   */
  public override suspend fun insertVisitor(visitor: VisitorEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfVisitorEntity.insertAndReturnId(_connection, visitor)
    _result
  }

  public override suspend fun insertHost(host: HostEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfHostEntity.insertAndReturnId(_connection, host)
    _result
  }

  public override suspend fun insertVisitRecord(visitRecord: VisitRecordEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfVisitRecordEntity.insertAndReturnId(_connection, visitRecord)
    _result
  }

  /**
   * The affected row count from handle is dropped, so the caller cannot tell whether a matching
   * host existed.
   */
  public override suspend fun updateHost(host: HostEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfHostEntity.handle(_connection, host)
  }

  /**
   * The Flow emits a new list after each change to the hosts table, including inserts, updates and
   * deactivateHost.
   */
  public override fun getActiveHosts(): Flow<List<HostEntity>> {
    val _sql: String = "SELECT * FROM hosts WHERE is_active = 1 ORDER BY full_name ASC"
    return createFlow(__db, false, arrayOf("hosts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are looked up by name because the query uses SELECT *, so the order of table
        // columns does not matter. A missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "full_name")
        val _columnIndexOfDepartment: Int = getColumnIndexOrThrow(_stmt, "department")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "is_active")
        val _result: MutableList<HostEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: HostEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpFullName: String
          _tmpFullName = _stmt.getText(_columnIndexOfFullName)
          val _tmpDepartment: String?
          if (_stmt.isNull(_columnIndexOfDepartment)) {
            _tmpDepartment = null
          } else {
            _tmpDepartment = _stmt.getText(_columnIndexOfDepartment)
          }
          val _tmpIsActive: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsActive).toInt()
          // Any non-zero stored value reads as active.
          _tmpIsActive = _tmp != 0
          _item = HostEntity(_tmpId,_tmpFullName,_tmpDepartment,_tmpIsActive)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A one-shot read-only query. COUNT(*) always returns one row, and the else branch only gives 0
   * if no row comes back.
   */
  public override suspend fun getHostCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM hosts"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Columns are read by position 0 to 5, so the SELECT order must match the ActiveVisitDto
   * constructor. The newest check-in comes first. The INNER JOIN drops records
   * whose visitor row is missing. The LEFT JOIN keeps records with no host and gives a null
   * host_name.
   */
  public override fun getActiveVisitsFlow(): Flow<List<ActiveVisitDto>> {
    // trimMargin removes the leading pipe markers, so the SQL contains only the query text and
    // whitespace.
    val _sql: String = """
        |
        |        SELECT v.first_name, v.last_name, v.company, h.full_name as host_name, r.check_in_time, r.id as visit_record_id
        |        FROM visit_records r 
        |        INNER JOIN visitors v ON r.visitor_id = v.id 
        |        LEFT JOIN hosts h ON r.host_id = h.id 
        |        WHERE r.check_out_time IS NULL
        |        ORDER BY r.check_in_time DESC
        |    
        """.trimMargin()
    // All three joined tables are observed, so renaming a visitor or host also re-emits the active
    // list, not only check-ins and check-outs.
    return createFlow(__db, false, arrayOf("visit_records", "visitors", "hosts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<ActiveVisitDto> = mutableListOf()
        while (_stmt.step()) {
          val _item: ActiveVisitDto
          val _tmpFirstName: String
          _tmpFirstName = _stmt.getText(0)
          val _tmpLastName: String
          _tmpLastName = _stmt.getText(1)
          val _tmpCompany: String
          _tmpCompany = _stmt.getText(2)
          val _tmpHost_name: String?
          if (_stmt.isNull(3)) {
            _tmpHost_name = null
          } else {
            _tmpHost_name = _stmt.getText(3)
          }
          val _tmpCheck_in_time: Long
          _tmpCheck_in_time = _stmt.getLong(4)
          val _tmpVisit_record_id: Int
          _tmpVisit_record_id = _stmt.getLong(5).toInt()
          _item = ActiveVisitDto(_tmpFirstName,_tmpLastName,_tmpCompany,_tmpHost_name,_tmpCheck_in_time,_tmpVisit_record_id)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists every visit, open and closed, newest check-in first. The aliases have no effect on
   * reading because columns are read by position 0 to 6 in constructor order.
   */
  public override fun getVisitsHistory(): Flow<List<VisitHistoryDto>> {
    val _sql: String = """
        |
        |        SELECT 
        |            vr.id as visitRecordId,
        |            v.first_name as firstName,
        |            v.last_name as lastName,
        |            v.company as company,
        |            h.full_name as hostName,
        |            vr.check_in_time as checkInTime,
        |            vr.check_out_time as checkOutTime
        |        FROM visit_records vr
        |        INNER JOIN visitors v ON vr.visitor_id = v.id
        |        LEFT JOIN hosts h ON vr.host_id = h.id
        |        ORDER BY vr.check_in_time DESC
        |    
        """.trimMargin()
    return createFlow(__db, false, arrayOf("visit_records", "visitors", "hosts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<VisitHistoryDto> = mutableListOf()
        while (_stmt.step()) {
          val _item: VisitHistoryDto
          val _tmpVisitRecordId: Int
          _tmpVisitRecordId = _stmt.getLong(0).toInt()
          val _tmpFirstName: String
          _tmpFirstName = _stmt.getText(1)
          val _tmpLastName: String
          _tmpLastName = _stmt.getText(2)
          val _tmpCompany: String
          _tmpCompany = _stmt.getText(3)
          val _tmpHostName: String?
          if (_stmt.isNull(4)) {
            _tmpHostName = null
          } else {
            _tmpHostName = _stmt.getText(4)
          }
          val _tmpCheckInTime: Long
          _tmpCheckInTime = _stmt.getLong(5)
          val _tmpCheckOutTime: Long?
          if (_stmt.isNull(6)) {
            _tmpCheckOutTime = null
          } else {
            _tmpCheckOutTime = _stmt.getLong(6)
          }
          _item =
              VisitHistoryDto(_tmpVisitRecordId,_tmpFirstName,_tmpLastName,_tmpCompany,_tmpHostName,_tmpCheckInTime,_tmpCheckOutTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts records whose check-in is at or after the given instant, whatever their checkout or
   * anonymized state. With 1000 as the argument, a check-in at 1000 counts and one at 999 does
   * not.
   */
  public override suspend fun getVisitsCountSince(startOfMonthMillis: Long): Int {
    val _sql: String = "SELECT COUNT(*) FROM visit_records WHERE check_in_time >= ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startOfMonthMillis)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Clears the active flag but keeps the row, so the history and active-visit joins still find the
   * host's name. getActiveHosts then leaves it out. An unknown id changes nothing.
   */
  public override suspend fun deactivateHost(hostId: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE hosts SET is_active = 0 WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, hostId.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets the check-out time even if one was already stored, replacing it. The record then drops
   * out of getActiveVisitsFlow on the next emission.
   */
  public override suspend fun markCheckOut(visitRecordId: Int, timeOut: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE visit_records SET check_out_time = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, timeOut)
      _argIndex = 2
      _stmt.bindLong(_argIndex, visitRecordId.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Gives every open record the same check-out time. Records that are already closed keep their
   * own times.
   */
  public override suspend fun autoCheckoutAll(timeInMillis: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE visit_records SET check_out_time = ? WHERE check_out_time IS NULL"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, timeInMillis)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Only visits already checked out, strictly before the cutoff, are marked. Open visits are never
   * marked.
   */
  public override suspend fun markOldVisitsAsAnonymized(thirtyDaysAgoMillis: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        UPDATE visit_records 
        |        SET is_anonymized = 1 
        |        WHERE check_out_time IS NOT NULL AND check_out_time < ?
        |    
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The comparison is strict. With a cutoff of 5000, a visit checked out at 4999 is flagged
      // and one checked out at 5000 is not.
      _stmt.bindLong(_argIndex, thirtyDaysAgoMillis)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Overwrites the name fields with fixed text and clears the document for every visitor who has
   * at least one flagged record, including visitors who also have later unflagged visits. The
   * visit rows themselves are not changed. Running it again gives the same result. It acts only on
   * records flagged before the call.
   */
  public override suspend fun wipePersonalDataFromAnonymizedVisits(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        UPDATE visitors 
        |        SET first_name = 'DATO_ELIMINADO_PROTECCION_DATOS', last_name = '', id_document = NULL 
        |        WHERE id IN (SELECT visitor_id FROM visit_records WHERE is_anonymized = 1)
        |    
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns no converters because every entity column binds directly as text, integer or null.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
