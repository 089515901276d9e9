/*
 * Keeps a local record of payment activity in an on-device SQLite database with two tables: one
 * for service and recharge transactions and one for add-money entries. A caller first inserts a
 * row with transactionStart or transactionStartMoney, which write the generated row id back into
 * the TransHistory object. Later calls to updateInstaTransaction or updatePay2AllTransaction find
 * the row by that id. The add-money flag on TransHistory decides which table checkTransHistory and
 * updateInstaTransaction use. The inner helper defines the schema and creates both tables on first
 * open, and one writable handle opened in the constructor is shared by every method.
 */
package com.drabenia.lifeindia.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.drabenia.lifeindia.app.Model.trans.TransHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * Data-access wrapper that turns TransHistory objects into table rows and back. Its synchronized
 * methods lock on this adapter instance, so writes from two different adapter instances are not
 * serialized against each other.
 */
public class CashlessDBAdapter {

    /**
     * Open helper that owns the schema and version handling; it is created once per adapter.
     */
    CashlessDB cashlessDBHelper;
    Context context;
    /**
     * Single writable handle used for all reads and writes in this class.
     */
    SQLiteDatabase db;
    public CashlessDBAdapter(Context _context){
        this.context=_context;
        // Passing the context to the helper only configures it; nothing touches the disk until the
        // next line asks for a database.
        cashlessDBHelper=new CashlessDB(context);
        // Opening the writable database here creates the file and runs onCreate on first use, or
        // onUpgrade if the stored version differs, so constructing the adapter can do disk work
        // and can throw if the database cannot be opened.
        db=cashlessDBHelper.getWritableDatabase();
    }

    //for checking row id exist or not
    public TransHistory checkTransHistory(TransHistory trans){
        String query;
        Cursor cursor;
        if(!trans.isAddMoneyFlag()){
            //means transaction is for transaction table
            query="SELECT * FROM "+CashlessDB.TABLE_TRANSACTION_HISTORY+" WHERE "+CashlessDB.TRANS_ID+" = ?";
            // The transaction id is bound as a parameter rather than joined into the SQL text, so
            // quotes in it cannot change the query.
            cursor=db.rawQuery(query,new String[]{trans.getTRANS_ID()});
            if(cursor!=null && cursor.getCount()>0){
                cursor.moveToFirst();
                // If several rows share the same TRANS_ID, the loop overwrites ROW_ID on each
                // pass, so the id of the last row the cursor returns is kept.
                do{
                    trans.setROW_ID(cursor.getString(cursor.getColumnIndex(CashlessDB.COLUMN_ID)));
                }while(cursor.moveToNext());
                trans.setRowIDExist(true);
            }else{
                // ROW_ID is left unchanged when no row matches, so a caller must check the exist
                // flag before trusting ROW_ID.
                trans.setRowIDExist(false);
            }
            cursor.close();
        }else if(trans.isAddMoneyFlag()){
            //means transaction is for addmoney table
            query="SELECT * FROM "+CashlessDB.TABLE_ADD_MONEY+" WHERE "+CashlessDB.TRANS_ID+" = ?";
            cursor=db.rawQuery(query,new String[]{trans.getTRANS_ID()});
            if(cursor!=null && cursor.getCount()>0){
                cursor.moveToFirst();
                do{
                    trans.setROW_ID(cursor.getString(cursor.getColumnIndex(CashlessDB.COLUMN_ID)));
                }while(cursor.moveToNext());
                trans.setRowIDExist(true);
            }else{
                trans.setRowIDExist(false);
            }
            cursor.close();
        }

        return trans;
    }


    //to start transaction
    public synchronized TransHistory transactionStart(TransHistory values) {
        // Copies the starting fields of a service transaction into a new row of the transaction
        // table; the gateway and recharge result columns stay NULL until the update methods fill
        // them.
        ContentValues contentValues=new ContentValues();
        contentValues.put(CashlessDB.TRANS_ID,values.getTRANS_ID());
        contentValues.put(CashlessDB.TRANS_DATE,values.getTRANS_DATE());
        contentValues.put(CashlessDB.TRANS_AMOUNT,values.getTRANS_AMOUNT());
        contentValues.put(CashlessDB.TRANS_STATUS,values.getTRANS_STATUS());
        contentValues.put(CashlessDB.USER_ID,values.getUSER_ID());
        contentValues.put(CashlessDB.USER_MOBILE_NUM,values.getUSER_MOBILE_NUM());
        contentValues.put(CashlessDB.USER_EMAIL_ID,values.getUSER_EMAIL_ID());
        contentValues.put(CashlessDB.RECHARGE_NUM,values.getRECHARGE_NUM());
        contentValues.put(CashlessDB.PROVIDER_ID,values.getPROVIDER_ID());
        contentValues.put(CashlessDB.PROVIDER_NAME,values.getPROVIDER_NAME());
        contentValues.put(CashlessDB.PROVIDER_IMAGE_URL,values.getPROVIDER_IMAGE());
        contentValues.put(CashlessDB.SERVICE,values.getSERVICE());
        contentValues.put(CashlessDB.SERVICE_ID,values.getSERVICE_ID());
        // insert returns the new rowid, or -1 if the insert fails. With AUTOINCREMENT ids start at
        // 1, so any success is greater than zero.
        long row=db.insert(CashlessDB.TABLE_TRANSACTION_HISTORY,null,contentValues);
        if(row > 0){
            // The rowid is stored as a string, for example 7 becomes "7", and later updates bind
            // that string in their WHERE _id = ? clause.
            values.setROW_ID(String.valueOf(row));
            return values;
        }
        // A null return means the insert failed, and the passed object is left without a new
        // ROW_ID.
        return  null;
    }

    //for starting add money entry
    public synchronized TransHistory transactionStartMoney(TransHistory trans){

        // Builds the add-money row from the same getters as transactionStart, minus the provider
        // fields, because the add-money table has no provider columns; putting them here would
        // make the insert fail.
        ContentValues contentValues=new ContentValues();
        contentValues.put(CashlessDB.TRANS_ID,trans.getTRANS_ID());
        contentValues.put(CashlessDB.TRANS_DATE,trans.getTRANS_DATE());
        contentValues.put(CashlessDB.TRANS_AMOUNT,trans.getTRANS_AMOUNT());
        contentValues.put(CashlessDB.TRANS_STATUS,trans.getTRANS_STATUS());
        contentValues.put(CashlessDB.USER_ID,trans.getUSER_ID());
        contentValues.put(CashlessDB.USER_MOBILE_NUM,trans.getUSER_MOBILE_NUM());
        contentValues.put(CashlessDB.USER_EMAIL_ID,trans.getUSER_EMAIL_ID());
        contentValues.put(CashlessDB.RECHARGE_NUM,trans.getRECHARGE_NUM());
        contentValues.put(CashlessDB.SERVICE,trans.getSERVICE());
        // Same success rule as transactionStart: a positive rowid means inserted, and -1 ends in a
        // null return.
        long row=db.insert(CashlessDB.TABLE_ADD_MONEY,null,contentValues);
        if(row>0){
            trans.setROW_ID(String.valueOf(row));
            return trans;
        }
        return null;
    }

    //after instamojo transaction done then need to update the status
    public synchronized TransHistory updateInstaTransaction(TransHistory trans){
        // Collects the payment-gateway result fields and the server row id. INSTA_TRANS_DATE is
        // not written here, so it keeps whatever value it already had.
        ContentValues contentValues=new ContentValues();
        contentValues.put(CashlessDB.INSTA_TRANS_STATUS,trans.getINSTA_STATUS());
        contentValues.put(CashlessDB.INSTA_TRANS_ORDDER_ID,trans.getINSTA_ORDER_ID());
        contentValues.put(CashlessDB.INSTA_TRANS_TXNID,trans.getINSTA_TXN_ID());
        contentValues.put(CashlessDB.INSTA_PAYMENT_ID,trans.getINSTA_PAYMENT_ID());
        contentValues.put(CashlessDB.INSTA_TRANS_TOKEN,trans.getINSTA_TOKEN());
        contentValues.put(CashlessDB.SERVER_ROW_ID,trans.getSERVER_ROW_ID());
        // Starts at zero so that, unless an update hits a row, the method returns null.
        long row=0;
        if(!trans.isAddMoneyFlag()) {
            // Matches on _id using the ROW_ID set by a start method or by checkTransHistory; if
            // ROW_ID is null, String.valueOf gives "null", which matches no row, and the method
            // returns null.
            row = db.update(CashlessDB.TABLE_TRANSACTION_HISTORY, contentValues, CashlessDB.COLUMN_ID + " = ?", new String[]{String.valueOf(trans.getROW_ID())});
        }else if(trans.isAddMoneyFlag()){
            row = db.update(CashlessDB.TABLE_ADD_MONEY, contentValues, CashlessDB.COLUMN_ID + " = ?", new String[]{String.valueOf(trans.getROW_ID())});
        }
        // update returns the number of rows changed. Because _id is the primary key, a match
        // changes exactly one row, and a miss changes zero.
        if(row>0){
            return trans;
        }
        return null;
    }
    //update pay2all status regarding recharge
    public synchronized TransHistory updatePay2AllTransaction(TransHistory trans) {
        // Records the recharge result fields for a service transaction.
        ContentValues contentValues=new ContentValues();
        contentValues.put(CashlessDB.PAY2_PAY_ID,trans.getPAY2_PAY_ID());
        contentValues.put(CashlessDB.PAY2_OPERATAR_REF,trans.getPAY2_OPERATAR_REF());
        contentValues.put(CashlessDB.PAY2_STATUS,trans.getPAY2_STATUS());
        contentValues.put(CashlessDB.PAY2_MESSAGE,trans.getPAY2_MESSAGE());
        contentValues.put(CashlessDB.PAY2_TX_STATUS_DESC,trans.getPAY2_TX_STATUS_DESC());
        // Always targets the transaction table whatever the add-money flag says, since only that
        // table has the pay2 columns; an add-money ROW_ID would update the unrelated transaction
        // row with the same id, if one exists.
        long row=db.update(CashlessDB.TABLE_TRANSACTION_HISTORY, contentValues, CashlessDB.COLUMN_ID + " = ?", new String[]{String.valueOf(trans.getROW_ID())});
        if(row>0){
            return trans;
        }
        return null;
    }

    //get Transaction history list
    public List<TransHistory> getTransactionHistory(){
        // Stays null when the table is empty, so callers get null rather than an empty list and
        // must check for it.
        List<TransHistory> list=null;
        // No ORDER BY, so rows come back in whatever order SQLite scans the table, which is not
        // guaranteed to be insertion order.
        Cursor cursor=db.rawQuery("SELECT * FROM "+CashlessDB.TABLE_TRANSACTION_HISTORY,null);
        if(cursor!=null && cursor.getCount()>0){
            list=new ArrayList<>();
            cursor.moveToFirst();
            do {
                TransHistory trans = new TransHistory();
                // Column indexes are looked up by name on every row. Any name missing from the
                // table would give -1 and make getString throw, so only columns that exist in this
                // table are read.
                trans.setROW_ID(cursor.getString(cursor.getColumnIndex(CashlessDB.COLUMN_ID)));
                trans.setUSER_ID(cursor.getString(cursor.getColumnIndex(CashlessDB.USER_ID)));
                trans.setTRANS_ID(cursor.getString(cursor.getColumnIndex(CashlessDB.TRANS_ID)));
                trans.setTRANS_DATE(cursor.getString(cursor.getColumnIndex(CashlessDB.TRANS_DATE)));
                trans.setTRANS_AMOUNT(cursor.getString(cursor.getColumnIndex(CashlessDB.TRANS_AMOUNT)));
                trans.setSERVICE(cursor.getString(cursor.getColumnIndex(CashlessDB.SERVICE)));
                trans.setTRANS_STATUS(cursor.getString(cursor.getColumnIndex(CashlessDB.TRANS_STATUS)));
                trans.setUSER_MOBILE_NUM(cursor.getString(cursor.getColumnIndex(CashlessDB.USER_MOBILE_NUM)));
                trans.setUSER_EMAIL_ID(cursor.getString(cursor.getColumnIndex(CashlessDB.USER_EMAIL_ID)));
                trans.setRECHARGE_NUM(cursor.getString(cursor.getColumnIndex(CashlessDB.RECHARGE_NUM)));
                trans.setINSTA_PAYMENT_ID(cursor.getString(cursor.getColumnIndex(CashlessDB.INSTA_PAYMENT_ID)));
                trans.setINSTA_TXN_ID(cursor.getString(cursor.getColumnIndex(CashlessDB.INSTA_TRANS_TXNID)));
                trans.setINSTA_TRANS_DATE(cursor.getString(cursor.getColumnIndex(CashlessDB.INSTA_TRANS_DATE)));
                trans.setINSTA_STATUS(cursor.getString(cursor.getColumnIndex(CashlessDB.INSTA_TRANS_STATUS)));
                trans.setINSTA_TOKEN(cursor.getString(cursor.getColumnIndex(CashlessDB.INSTA_TRANS_TOKEN)));
                trans.setINSTA_ORDER_ID(cursor.getString(cursor.getColumnIndex(CashlessDB.INSTA_TRANS_ORDDER_ID)));
                trans.setPROVIDER_ID(cursor.getString(cursor.getColumnIndex(CashlessDB.PROVIDER_ID)));
                trans.setPROVIDER_NAME(cursor.getString(cursor.getColumnIndex(CashlessDB.PROVIDER_NAME)));
                trans.setPROVIDER_IMAGE(cursor.getString(cursor.getColumnIndex(CashlessDB.PROVIDER_IMAGE_URL)));
                // PAY2_STATUS is the only recharge-result column mapped back; SERVICE_ID,
                // SERVER_ROW_ID and the other pay2 columns are stored but not loaded into the
                // returned objects.
                trans.setPAY2_STATUS(cursor.getString(cursor.getColumnIndex(CashlessDB.PAY2_STATUS)));
                list.add(trans);
            }while(cursor.moveToNext());
            cursor.close();
        }
        return list;
    }


    //get add money history list
    public List<TransHistory> getAddMoneyTransactionHistory(){
        // Returns null rather than an empty list when there are no add-money rows.
        List<TransHistory> list=null;
        Cursor cursor=db.rawQuery("SELECT * FROM "+CashlessDB.TABLE_ADD_MONEY,null);
        if(cursor!=null && cursor.getCount()>0){
            list=new ArrayList<>();
            cursor.moveToFirst();
            do {
                // Provider and pay2 fields are not read because the add-money table has no such
                // columns; asking for them would give an index of -1 and a failed read.
                TransHistory trans = new TransHistory();
                trans.setROW_ID(cursor.getString(cursor.getColumnIndex(CashlessDB.COLUMN_ID)));
                trans.setUSER_ID(cursor.getString(cursor.getColumnIndex(CashlessDB.USER_ID)));
                trans.setTRANS_ID(cursor.getString(cursor.getColumnIndex(CashlessDB.TRANS_ID)));
                trans.setTRANS_DATE(cursor.getString(cursor.getColumnIndex(CashlessDB.TRANS_DATE)));
                trans.setTRANS_AMOUNT(cursor.getString(cursor.getColumnIndex(CashlessDB.TRANS_AMOUNT)));
                trans.setSERVICE(cursor.getString(cursor.getColumnIndex(CashlessDB.SERVICE)));
                trans.setTRANS_STATUS(cursor.getString(cursor.getColumnIndex(CashlessDB.TRANS_STATUS)));
                trans.setUSER_MOBILE_NUM(cursor.getString(cursor.getColumnIndex(CashlessDB.USER_MOBILE_NUM)));
                trans.setUSER_EMAIL_ID(cursor.getString(cursor.getColumnIndex(CashlessDB.USER_EMAIL_ID)));
                trans.setRECHARGE_NUM(cursor.getString(cursor.getColumnIndex(CashlessDB.RECHARGE_NUM)));
                trans.setINSTA_PAYMENT_ID(cursor.getString(cursor.getColumnIndex(CashlessDB.INSTA_PAYMENT_ID)));
                trans.setINSTA_TXN_ID(cursor.getString(cursor.getColumnIndex(CashlessDB.INSTA_TRANS_TXNID)));
                trans.setINSTA_TRANS_DATE(cursor.getString(cursor.getColumnIndex(CashlessDB.INSTA_TRANS_DATE)));
                trans.setINSTA_STATUS(cursor.getString(cursor.getColumnIndex(CashlessDB.INSTA_TRANS_STATUS)));
                trans.setINSTA_TOKEN(cursor.getString(cursor.getColumnIndex(CashlessDB.INSTA_TRANS_TOKEN)));
                trans.setINSTA_ORDER_ID(cursor.getString(cursor.getColumnIndex(CashlessDB.INSTA_TRANS_ORDDER_ID)));
                list.add(trans);
            }while(cursor.moveToNext());
            cursor.close();
        }
        return list;
    }


    //database helper class
    class CashlessDB extends SQLiteOpenHelper{

        /**
         * Log tag for the messages this helper writes during create and upgrade.
         */
        private static final String TAG="CashlessDB";
        private Context context;
        //table name,column name, database name and version

        private static final String DATABASE_NAME="cashlessDB";
        /**
         * Raising this number makes the next open call onUpgrade, which drops both tables, so all
         * locally stored history is lost on a version change.
         */
        private static final int DATABASE_VERSION=1;
        /**
         * Column names are shared by both tables; the add-money table simply lacks the provider
         * and pay2 columns, and code that touches those columns must only target the transaction
         * table.
         */
        private static final String TABLE_TRANSACTION_HISTORY="transactionHistory",
                        TABLE_ADD_MONEY="addmoney",
                        TABLE_ADD_MAV="buyMav",
                        COLUMN_ID="_id",
                        TRANS_ID="transID",
                        TRANS_DATE="transDate",
                        TRANS_AMOUNT="transAmount",
                        TRANS_STATUS="transStatus",
                        USER_ID="userID",
                        USER_MOBILE_NUM="userMobileNum",
                        USER_EMAIL_ID="userEmailID",
                        RECHARGE_NUM="rechargeNum",
                        PROVIDER_ID="providerID",
                        PROVIDER_NAME="providerName",
                        PROVIDER_IMAGE_URL="providerImageURL",
                        SERVICE="service",
                        SERVICE_ID="serviceID",
                        INSTA_TRANS_DATE="instaTransDate",
                        INSTA_PAYMENT_ID="instaPaymentID",
                        INSTA_TRANS_TXNID="instaTransTxnID",
                        INSTA_TRANS_STATUS="instaTransStatus",
                        INSTA_TRANS_TOKEN="instaTransToken",
                        INSTA_TRANS_ORDDER_ID="instaTransOrderID",
                        SERVER_ROW_ID="serverRowID",
                        PAY2_PAY_ID="pay2PayID",
                        PAY2_OPERATAR_REF="pay2OperatorRef",
                        PAY2_STATUS="pay2Status",
                        PAY2_MESSAGE="pay2Message",
                        PAY2_TX_STATUS_DESC="pay2TxStatusDesc";

        //sql query
        //to create table for transaction history
        private static final String queryTrans="CREATE TABLE "+TABLE_TRANSACTION_HISTORY
                                                +" ("+
                                                 COLUMN_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                                                 TRANS_ID+" VARCHAR (100), "+
                                                 TRANS_DATE+" VARCHAR (50), "+
                                                 TRANS_AMOUNT+" INTEGER(5), "+
                                                 TRANS_STATUS+" VARCHAR(20), "+
                                                 USER_ID+" VARCHAR(10), "+
                                                 USER_MOBILE_NUM+" VARCHAR(20), "+
                                                 USER_EMAIL_ID+" VARCHAR(50), "+
                                                 RECHARGE_NUM+" VARCHAR (20), "+
                                                 PROVIDER_ID+" VARCHAR(10), "+
                                                 PROVIDER_NAME+" TEXT, "+
                                                 PROVIDER_IMAGE_URL+" TEXT, "+
                                                 SERVICE+" VARCHAR(50), "+
                                                 SERVICE_ID+" VARCHAR(10), "+
                                                 INSTA_TRANS_DATE+" VARCHAR(30), "+
                                                 INSTA_PAYMENT_ID+" TEXT, "+
                                                 INSTA_TRANS_TXNID+" TEXT, "+
                                                 INSTA_TRANS_STATUS+" VARCHAR(15), "+
                                                 INSTA_TRANS_TOKEN+" TEXT, "+
                                                 INSTA_TRANS_ORDDER_ID+" TEXT, "+
                                                 SERVER_ROW_ID+" VARCHAR(10), "+
                                                 PAY2_PAY_ID+" VARCHAR(10), "+
                                                 PAY2_OPERATAR_REF+" VARCHAR(30), "+
                                                 PAY2_STATUS+" VARCHAR(20), "+
                                                 PAY2_MESSAGE+" TEXT, "+
                                                 PAY2_TX_STATUS_DESC+" VARCHAR(20)"+
                                                 ");";

        //to create table for add money in database
        private static final String queyAddMoney="CREATE TABLE "+TABLE_ADD_MONEY
                                                +" ("+
                                                COLUMN_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                                                TRANS_ID+" VARCHAR (100), "+
                                                TRANS_DATE+" VARCHAR (50), "+
                                                TRANS_AMOUNT+" INTEGER(5), "+
                                                TRANS_STATUS+" VARCHAR(20), "+
                                                USER_ID+" VARCHAR(10), "+
                                                USER_MOBILE_NUM+" VARCHAR(20), "+
                                                USER_EMAIL_ID+" VARCHAR(50), "+
                                                RECHARGE_NUM+" VARCHAR (20), "+
                                                SERVICE+" VARCHAR(50), "+
                                                SERVICE_ID+" VARCHAR(10), "+
                                                INSTA_TRANS_DATE+" VARCHAR(30), "+
                                                INSTA_PAYMENT_ID+" TEXT, "+
                                                INSTA_TRANS_TXNID+" TEXT, "+
                                                INSTA_TRANS_STATUS+" VARCHAR(15), "+
                                                INSTA_TRANS_TOKEN+" TEXT, "+
                                                INSTA_TRANS_ORDDER_ID+" TEXT, "+
                                                SERVER_ROW_ID+" VARCHAR(10)"+
                                                ");";

        //to drop table if want to upgrade database
        private static final String DROP_TABLE_TRANS_HISTORY="DROP TABLE "+TABLE_TRANSACTION_HISTORY,
                                    DROP_TABLE_TRANS_ADD_MONEY="DROP TABLE "+TABLE_ADD_MONEY;

        public CashlessDB(Context context) {
            // Uses the default cursor factory by passing null; the name and version given here
            // decide whether onCreate or onUpgrade runs when a database is first requested.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.context = context;
            Log.d(TAG,"CashlessDB: Constructor call");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Creates the transaction table and then the add-money table. If the first statement
            // fails, the second is skipped by the same catch.
            try{
                db.execSQL(queryTrans);
                db.execSQL(queyAddMoney);
                Log.d(TAG,"onCreate: query run");
            }catch (SQLException exp){
                Log.e(TAG,"onCreate: SQLException",exp);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Tables must be dropped before onCreate runs again, because CREATE TABLE fails when a
            // table of that name already exists.
            try{
                // Plain DROP TABLE fails if the table is absent. The catch then skips the second
                // drop and the recreate, which can leave the database without one or both tables.
                db.execSQL(DROP_TABLE_TRANS_HISTORY);
                db.execSQL(DROP_TABLE_TRANS_ADD_MONEY);
                Log.d(TAG,"onUpgrade: drop table successful");
                // Recreates both tables empty with the current schema. Rows are not carried over,
                // so the upgrade is a full reset rather than a migration.
                onCreate(db);
            }catch (SQLException exp){
                // Upgrade errors are only logged, so the version change is not reported to the
                // caller.
                Log.e(TAG,"onUpgrade: SQLException",exp);
            }
        }
    }
}
