/*
 * Writes two Visual Basic class modules (.cls) for one class ID, using the metadata that ClassBO
 * reads. The first is an entity class with a member and a Property Get/Let pair per field row,
 * plus flag-driven Save logic over ADODB. The second is a <ClassName>List collection keyed by
 * primary key. Both texts are built in one CharArray, which is cleared between them, and written
 * into the given directory. The entity pass must run first, because it sets pkType for the list's
 * Add and ItemByID signatures.
 */
package com.renmenix.test.framework.jcb;

import com.renmenix.framework.NKObject;
import com.renmenix.framework.lang.CharArray;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class ClassBuilder extends NKObject {

	/**
	 * Returns true only when both files are written. A null class or field lookup, or an
	 * IOException on either write, returns false, so the entity file can already exist when the
	 * list write fails.
	 */
	public boolean buildBasicCode(int class_id, String class_file_path) {
		CharArray code = new CharArray();
		
		ClassBO bo = new ClassBO();
		
		ClassVO vo = bo.getClassVO(class_id);
		List fields = bo.getFieldVOList(class_id);
		
		// A null from either lookup skips generation and prints the description held in bo.Error.
		if (vo != null && fields != null) {
			// Stays Variant unless a field name matches the primary-key column, compared
			// case-insensitively in the INSERT loop below.
			String pkType = "Variant";
			
			// Basic Code Structures
			// -------------------------------------------------------------------------------------
			code.appendln("VERSION 1.0 CLASS");
			code.appendln("BEGIN");
			code.appendln("  MultiUse = -1  'True");
			code.appendln("  Persistable = 0  'NotPersistable");
			code.appendln("  DataBindingBehavior = 0  'vbNone");
			code.appendln("  DataSourceBehavior  = 0  'vbNone");
			code.appendln("  MTSTransactionMode  = 0  'NotAnMTSObject");
			code.appendln("END");
			code.appendln(new StringBuffer("Attribute VB_Name = \"").append(vo.getClassName()).append("\"").toString());
			code.appendln("Attribute VB_GlobalNameSpace = False");
			code.appendln("Attribute VB_Creatable = True");
			code.appendln("Attribute VB_PredeclaredId = False");
			code.appendln("Attribute VB_Exposed = False");
			code.appendln("Option Explicit");
			
			// Class member variables
			// -------------------------------------------------------------------------------------
			for (int i = 0; i < fields.size(); i++) {
				FieldVO fvo = (FieldVO) fields.get(i);
				// For example, FieldName Age with DataType Long gives "Dim m_Age As Long", then a
				// tab and the description as a VB comment.
				code.appendln(new StringBuffer("Dim m_").append(fvo.getFieldName()).append(" As ").append(fvo.getDataType()).append("\t'").append(fvo.getDescription()).toString());
			}
			code.appendln("");
			// MF_*, T, V and AfxGetConnection are used but not declared in this module, so under
			// Option Explicit the VB project must supply them.
			code.appendln("Dim m_ModifiedFlag As Long");
			code.appendln("");
			
			// Routines for setting & checking the flag 
			// -------------------------------------------------------------------------------------
			code.appendln("Public Sub SetUnchanged()");
			code.appendln("    m_ModifiedFlag = MF_UNCHANGED");
			code.appendln("End Sub");
			code.appendln("");
			code.appendln("Public Sub SetCreated()");
			code.appendln("    m_ModifiedFlag = MF_CREATED");
			code.appendln("End Sub");
			code.appendln("");
			code.appendln("Public Sub SetModified()");
			code.appendln("    m_ModifiedFlag = MF_MODIFIED");
			code.appendln("End Sub");
			code.appendln("");
			code.appendln("Public Sub SetRemoved()");
			code.appendln("    m_ModifiedFlag = MF_REMOVED");
			code.appendln("End Sub");
			code.appendln("");
			code.appendln("Public Function IsUnchanged() As Boolean");
			code.appendln("    IsUnchanged = (m_ModifiedFlag = MF_UNCHANGED)");
			code.appendln("End Function");
			code.appendln("");
			code.appendln("Public Function IsCreated() As Boolean");
			code.appendln("    IsCreated = (m_ModifiedFlag = MF_CREATED)");
			code.appendln("End Function");		
			code.appendln("");
			code.appendln("Public Function IsModified() As Boolean");
			code.appendln("    IsModified = (m_ModifiedFlag = MF_MODIFIED)");
			code.appendln("End Function");
			code.appendln("");
			code.appendln("Public Function IsRemoved() As Boolean");
			code.appendln("    IsRemoved = (m_ModifiedFlag = MF_REMOVED)");
			code.appendln("End Function");
			code.appendln("");
			
			// Property Get/Let
			// -------------------------------------------------------------------------------------
			for (int i = 0; i < fields.size(); i++) {
				FieldVO fvo = (FieldVO) fields.get(i);
				// For field Age this emits a Get that returns m_Age and a Let that assigns vData
				// to m_Age, both typed with the field's DataType.
				code.appendln(new StringBuffer("Public Property Get ").append(fvo.getFieldName()).append("() As ").append(fvo.getDataType()).toString());
				code.appendln(new StringBuffer("\t").append(fvo.getFieldName()).append(" = m_").append(fvo.getFieldName()).toString());
				code.appendln("End Property");
				code.appendln("");
				code.appendln(new StringBuffer("Public Property Let ").append(fvo.getFieldName()).append("(ByVal vData As ").append(fvo.getDataType()).append(")").toString());
				code.appendln(new StringBuffer("\tm_").append(fvo.getFieldName()).append(" = vData").toString());
				code.appendln("End Property");
				code.appendln("");
			}
			
			// Do insert, update, delete & select
			// -------------------------------------------------------------------------------------
			code.appendln("");
			// Two loops over the same list emit the column names and then the values, so both stay
			// in matching order.
			code.appendln("Public Function DoInsert(ByVal conn As ADODB.Connection) As Boolean");
			code.appendln("    On Error GoTo errDoInsert");
			code.appendln("    Dim sql As String");
			code.appendln("");
			code.appendln(new StringBuffer("    sql = \"INSERT INTO ").append(vo.getDBTableName()).append(" \"").toString());
			code.appendln("    sql = sql + \"(\"");
			for (int i = 0; i < fields.size(); i++) {
				FieldVO fvo = (FieldVO) fields.get(i);
				// A comma line goes before every field except the first, so none trails.
				if (i > 0) code.appendln("    sql = sql + \",\"");
				code.appendln(new StringBuffer("    sql = sql + \"").append(fvo.getFieldName()).append("\"").toString());
			}
			code.appendln("    sql = sql + \") \"");
			code.appendln("    sql = sql + \"VALUES(\"");
			for (int i = 0; i < fields.size(); i++) {
				FieldVO fvo = (FieldVO) fields.get(i);
				if (i > 0) code.appendln("    sql = sql + \",\"");
				// The key column gets <sequence>.nextval instead of its member, and its DataType
				// becomes pkType. For example, key ClassID with sequence SEQ_X emits sql = sql +
				// "SEQ_X.nextval". Every other column is passed through T(m_<field>).
				if (fvo.getFieldName().equalsIgnoreCase(vo.getDBPrimaryKey())) {
					code.appendln(new StringBuffer("    sql = sql + \"").append(vo.getDBSequenceName().trim()).append(".nextval\"").toString());
					pkType = fvo.getDataType();
				} else {
					code.appendln(new StringBuffer("    sql = sql + T(m_").append(fvo.getFieldName()).append(")").toString());
				}
			}
			code.appendln("    sql = sql + \")\"");
			code.appendln("");
			code.appendln("    conn.Execute sql");
			code.appendln("    DoInsert = True");
			code.appendln("    Exit Function");
			code.appendln("errDoInsert:");
			code.appendln("    Debug.Print sql");
			code.appendln("    Debug.Print Err.Description");
			code.appendln("    DoInsert = False");
			code.appendln("End Function");
			code.appendln("");
			code.appendln("Public Function DoUpdate(ByVal conn As ADODB.Connection) As Boolean");
			code.appendln("    On Error GoTo errDoUpdate");
			code.appendln("    Dim sql As String");
			code.appendln("");
			code.appendln(new StringBuffer("    sql = \"UPDATE ").append(vo.getDBTableName()).append(" SET \"").toString());
			// Counts only the non-key fields written, for the comma rule below.
			int n = 0;
			for (int i = 0; i < fields.size(); i++) {
				FieldVO fvo = (FieldVO) fields.get(i);
				if (!fvo.getFieldName().equalsIgnoreCase(vo.getDBPrimaryKey())) {
					// Commas only between the fields written, the skipped key field has none.
					if (n++ > 0) code.appendln("    sql = sql + \",\"");
					code.appendln(new StringBuffer("    sql = sql + \"").append(fvo.getFieldName()).append(" = \" + T(m_").append(fvo.getFieldName()).append(")").append(" + \" \"").toString());
				}
			}
			// The WHERE value is the raw key member, not wrapped in T. DoDelete and DoSelect build
			// the same clause.
			code.appendln(new StringBuffer("    sql = sql + \" WHERE ").append(vo.getDBPrimaryKey()).append(" = \" + m_").append(vo.getDBPrimaryKey()).toString());
			code.appendln("");
			code.appendln("    conn.Execute sql");
			code.appendln("    DoUpdate = True");
			code.appendln("    Exit Function");
			code.appendln("errDoUpdate:");
			code.appendln("    Debug.Print sql");
			code.appendln("    Debug.Print Err.Description");
			code.appendln("    DoUpdate = False");
			code.appendln("End Function");
			code.appendln("");
			code.appendln("Public Function DoDelete(ByVal conn As ADODB.Connection) As Boolean");
			code.appendln("    On Error GoTo errDoDelete");
			code.appendln("    Dim sql As String");
			code.appendln("");
			code.appendln(new StringBuffer("    sql = \"DELETE FROM ").append(vo.getDBTableName()).append(" \"").toString());
			code.appendln(new StringBuffer("    sql = sql + \" WHERE ").append(vo.getDBPrimaryKey()).append(" = \" + m_").append(vo.getDBPrimaryKey()).toString());
			code.appendln("");
			code.appendln("    conn.Execute sql");
			code.appendln("    DoDelete = True");
			code.appendln("    Exit Function");
			code.appendln("errDoDelete:");
			code.appendln("    Debug.Print sql");
			code.appendln("    Debug.Print Err.Description");
			code.appendln("    DoDelete = False");
			code.appendln("End Function");
			code.appendln("");
			code.appendln("Public Function DoSelect(ByVal conn As ADODB.Connection) As Boolean");
			code.appendln("    On Error GoTo errDoSelect");
			code.appendln("    Dim sql As String,rst As New ADODB.RecordSet");
			code.appendln("");
			code.appendln(new StringBuffer("    sql = \"SELECT * FROM ").append(vo.getDBTableName()).append(" \"").toString());
			code.appendln(new StringBuffer("    sql = sql + \" WHERE ").append(vo.getDBPrimaryKey()).append(" = \" + m_").append(vo.getDBPrimaryKey()).toString());
			code.appendln("");
			code.appendln("    rst.Open sql,conn");
			code.appendln("    If Not rst.EOF Then");
			// Each field is filled from the first row through V(...), and only when that row
			// exists. An empty result makes DoSelect return False.
			for (int i = 0; i < fields.size(); i++) {
				FieldVO fvo = (FieldVO) fields.get(i);
				code.appendln(new StringBuffer("        m_").append(fvo.getFieldName()).append(" = V(rst.Fields(\"").append(fvo.getFieldName()).append("\"))").toString());
			}
			code.appendln("        DoSelect = True");
			code.appendln("    Else");
			code.appendln("        DoSelect = False");
			code.appendln("    End If");
			code.appendln("    rst.Close");
			code.appendln("    Exit Function");
			code.appendln("errDoSelect:");
			code.appendln("    Debug.Print sql");
			code.appendln("    Debug.Print Err.Description");
			code.appendln("    DoSelect = False");
			code.appendln("End Function");
			code.appendln("");
			// Checks Created, then Modified, then Removed. An unchanged object returns True
			// without touching the database. Success resets the flag, so a second Save issues no
			// statement.
			code.appendln("Public Function Save() As Boolean");
			code.appendln("    Dim conn As ADODB.Connection");
			code.appendln("    Set conn = AfxGetConnection()");
			code.appendln("    If IsCreated() Then");
			code.appendln("        Save = DoInsert(conn)");
			code.appendln("    ElseIf IsModified() Then");
			code.appendln("        Save = DoUpdate(conn)");
			code.appendln("    ElseIf IsRemoved() Then");
			code.appendln("        Save = DoDelete(conn)");
			code.appendln("    Else");
			code.appendln("        Save = True");
			code.appendln("    End If");
			code.appendln("    If Save Then");
			code.appendln("        Call SetUnchanged()");
			code.appendln("    End If");
			code.appendln("End Function");

			code.appendln("");
			code.appendln("Private Sub Class_Initialize()");
			code.appendln("");
			code.appendln("End Sub");
			code.appendln("");
			code.appendln("Private Sub Class_Terminate()");
			code.appendln("");
			code.appendln("End Sub");
			
			try {
				// A null path becomes "null".
				String class_file_name = new StringBuffer(String.valueOf(class_file_path)).append(File.separatorChar).append(vo.getClassName()).append(".cls").toString();
				// For example, path /out and class Customer give /out/Customer.cls on Unix.
				// FileWriter overwrites the file and uses the platform default charset.
				FileWriter out = new FileWriter(class_file_name);
				code.writeAll(out);
				out.close();
			} catch (IOException e) {
				System.out.println(e.toString());
				return false;
			}
			
			// Without clearing, the list file would start with the entity code.
			code.clear();
			code.appendln("VERSION 1.0 CLASS");
			code.appendln("BEGIN");
			code.appendln("  MultiUse = -1  'True");
			code.appendln("  Persistable = 0  'NotPersistable");
			code.appendln("  DataBindingBehavior = 0  'vbNone");
			code.appendln("  DataSourceBehavior  = 0  'vbNone");
			code.appendln("  MTSTransactionMode  = 0  'NotAnMTSObject");
			code.appendln("END");
			// The name ClassName + "List" matches the file written at the end.
			code.appendln(new StringBuffer("Attribute VB_Name = \"").append(vo.getClassName()).append("List\"").toString());
			code.appendln("Attribute VB_GlobalNameSpace = False");
			code.appendln("Attribute VB_Creatable = True");
			code.appendln("Attribute VB_PredeclaredId = False");
			code.appendln("Attribute VB_Exposed = False");
			code.appendln("Attribute VB_Ext_KEY = \"SavedWithClassBuilder6\" ,\"Yes\"");
			code.appendln(new StringBuffer("Attribute VB_Ext_KEY = \"Collection\" ,\"").append(vo.getClassName()).append("\"").toString());
			code.appendln(new StringBuffer("Attribute VB_Ext_KEY = \"Member0\" ,\"").append(vo.getClassName()).append("\"").toString());
			code.appendln("Attribute VB_Ext_KEY = \"Top_Level\" ,\"Yes\"");
			code.appendln("Option Explicit");
			code.appendln("");
			code.appendln("Private mCol As Collection");
			code.appendln("");
			// Add names its parameter after the key column and types it with pkType. It stores the
			// new object under "K_" & key, so key 42 becomes the string key "K_42". ItemByID looks
			// objects up the same way.
			code.appendln(new StringBuffer("Public Function Add(").append(vo.getDBPrimaryKey()).append(" As ").append(pkType).append(") As ").append(vo.getClassName()).toString());
			code.appendln(new StringBuffer("    Dim o As New ").append(vo.getClassName()).toString());
			code.appendln(new StringBuffer("    o.").append(vo.getDBPrimaryKey()).append(" = ").append(vo.getDBPrimaryKey()).toString());
			code.appendln(new StringBuffer("    mCol.Add o, \"K_\" & ").append(vo.getDBPrimaryKey()).toString());
			code.appendln("    Set Add = o");
			code.appendln("    Set o = Nothing");
			code.appendln("End Function");
			code.appendln("");
			code.appendln(new StringBuffer("Public Property Get Item(vntIndexKey As Variant) As ").append(vo.getClassName()).toString());
			// User member ID 0 makes Item the default member. ID -4 on NewEnum enables For Each.
			code.appendln("Attribute Item.VB_UserMemId = 0");
			code.appendln("  Set Item = mCol(vntIndexKey)");
			code.appendln("End Property");
			code.appendln("");
			code.appendln(new StringBuffer("Public Property Get ItemByID(ID As ").append(pkType).append(") As ").append(vo.getClassName()).toString());
			code.appendln("    On Error GoTo errItemByID");
			// A missing key returns Nothing instead of raising.
			code.appendln("    Set ItemByID = mCol(\"K_\" & ID)");
			code.appendln("    Exit Property");
			code.appendln("errItemByID:");
			code.appendln("    Set ItemByID = Nothing");
			code.appendln("End Property");
			code.appendln("");
			code.appendln("Public Property Get Count() As Long");
			code.appendln("    Count = mCol.Count");
			code.appendln("End Property");
			code.appendln("");
			code.appendln("Public Sub Remove(vntIndexKey As Variant)");
			code.appendln("    mCol.Remove vntIndexKey");
			code.appendln("End Sub");
			code.appendln("");
			code.appendln("Public Property Get NewEnum() As IUnknown");
			code.appendln("Attribute NewEnum.VB_UserMemId = -4");
			code.appendln("Attribute NewEnum.VB_MemberFlags = \"40\"");
			code.appendln("    Set NewEnum = mCol.[_NewEnum]");
			code.appendln("End Property");
			code.appendln("");
			code.appendln("Public Sub Clear()");
			// Removes position 1 repeatedly, because the remaining items shift down after each
			// removal.
			code.appendln("    Do While mCol.Count > 0");
			code.appendln("        mCol.Remove 1");
			code.appendln("    Loop");
			code.appendln("End Sub");
			code.appendln("");
			code.appendln("Private Sub Class_Initialize()");
			code.appendln("    Set mCol = New Collection");
			code.appendln("End Sub");
			code.appendln("");
			code.appendln("Private Sub Class_Terminate()");
			code.appendln("    Set mCol = Nothing");
			code.appendln("End Sub");
			
			try {
				String class_file_name = new StringBuffer(String.valueOf(class_file_path)).append(File.separatorChar).append(vo.getClassName()).append("List.cls").toString();
				FileWriter out = new FileWriter(class_file_name);
				code.writeAll(out);
				out.close();
			} catch (IOException e) {
				System.out.println(e.toString());
				return false;
			}
			
			return true;
			
		} else {
			System.out.println(bo.Error.getDescription());
			return false;
		}
	}
	
	/**
	 * args[0] must parse as an int or parseInt throws. The boolean result is ignored, so failures
	 * show only as printed messages.
	 */
	public static void main(String[] args) {
		if (args.length < 2) {
			System.out.println("Usage: java com.renmenix.test.framework.jcb.ClassBuilder ClassID OutputFilePath");
			return;
		}
		ClassBuilder jcb = new ClassBuilder();
		jcb.buildBasicCode(Integer.parseInt(args[0]), args[1]);
	}
}
