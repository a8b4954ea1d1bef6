package ae.soldavik.quraan.Utility;
import android.content.ContentValues;

public class Utility  {

    /**
     * This is a static field, so it outlives any single Utility instance and is shared by every
     * caller of insertHizb.
     */
    private static DataBaseHelper mDbHelper;

    /**
     * Fills HIZBTABLE with the 60 hizbs. HizbFrom and HizbTo encode a verse as surah * 1000 + ayah.
     */
    public void insertHizb() throws Exception {
        // getDBHelper() must run before the first use of mDbHelper below. Every row is written
        // through that helper, and it is a static field, so all Utility instances share the one
        // helper it leaves there.
        getDBHelper();
        try {

            // The column names used as ContentValues keys must match the HIZBTABLE schema exactly.
            // The values are stored as Integer objects.
            ContentValues initialValues = new ContentValues();
            // HizbFrom and HizbTo are inclusive bounds in the surah * 1000 + ayah form. Here 1001
            // is surah 1, ayah 1, and 2074 is surah 2, ayah 74. An ayah number stays below 1000,
            // so ordering the codes as plain integers follows reading order. A verse lies in a
            // hizb when HizbFrom <= code <= HizbTo.
            initialValues.put("HizbFrom", 1001);
            initialValues.put("HizbTo", 2074);
            // HizbJuzNo pairs two consecutive hizbs with each juz, following (HizbNo + 1) / 2 in
            // integer division. For example, hizb 7 gives (7 + 1) / 2 = 4 and hizb 8 gives (8 + 1)
            // / 2 = 4, matching the rows that carry juz 4. Keep this pairing if rows are edited or
            // reordered.
            initialValues.put("HizbJuzNo", 1);
            initialValues.put("HizbNo", 1);
            // Each row goes through its own getWritableDatabase().insert call, and no transaction
            // wraps the method. A row is therefore committed as soon as it is inserted. If an
            // exception stops the run partway, the rows already written stay in HIZBTABLE and the
            // later ones are never written. SQLiteDatabase.insert reports a failed row by
            // returning -1 instead of throwing, and that return value is not read here.
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues);

            ContentValues initialValues1 = new ContentValues();
            // Inside a surah, the next hizb starts one code after the previous HizbTo: 2074 is
            // followed by 2075 here. When a hizb ends on the last listed ayah of a surah, the next
            // one starts at ayah 1 of the following surah instead, as with 6165 followed by 7001.
            initialValues1.put("HizbFrom", 2075);
            initialValues1.put("HizbTo", 2141);
            initialValues1.put("HizbJuzNo", 1);
            initialValues1.put("HizbNo", 2);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues1);

            ContentValues initialValues2 = new ContentValues();
            initialValues2.put("HizbFrom", 2142);
            initialValues2.put("HizbTo", 2202);
            initialValues2.put("HizbJuzNo", 2);
            initialValues2.put("HizbNo", 3);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues2);

            ContentValues initialValues3 = new ContentValues();
            initialValues3.put("HizbFrom", 2203);
            initialValues3.put("HizbTo", 2252);
            initialValues3.put("HizbJuzNo", 2);
            initialValues3.put("HizbNo", 4);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues3);

            ContentValues initialValues4 = new ContentValues();
            initialValues4.put("HizbFrom", 2253);
            initialValues4.put("HizbTo", 3014);
            initialValues4.put("HizbJuzNo", 3);
            initialValues4.put("HizbNo", 5);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues4);

            ContentValues initialValues5 = new ContentValues();
            initialValues5.put("HizbFrom", 3015);
            initialValues5.put("HizbTo", 3092);
            initialValues5.put("HizbJuzNo", 3);
            initialValues5.put("HizbNo", 6);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues5);

            ContentValues initialValues6 = new ContentValues();
            initialValues6.put("HizbFrom", 3093);
            initialValues6.put("HizbTo", 3170);
            initialValues6.put("HizbJuzNo", 4);
            initialValues6.put("HizbNo", 7);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues6);

            ContentValues initialValues7 = new ContentValues();
            initialValues7.put("HizbFrom", 3171);
            initialValues7.put("HizbTo", 4023);
            initialValues7.put("HizbJuzNo", 4);
            initialValues7.put("HizbNo", 8);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues7);

            ContentValues initialValues8 = new ContentValues();
            initialValues8.put("HizbFrom", 4024);
            initialValues8.put("HizbTo", 4087);
            initialValues8.put("HizbJuzNo", 5);
            initialValues8.put("HizbNo", 9);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues8);

            ContentValues initialValues9 = new ContentValues();
            initialValues9.put("HizbFrom", 4088);
            initialValues9.put("HizbTo", 4147);
            initialValues9.put("HizbJuzNo", 5);
            initialValues9.put("HizbNo", 10);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues9);

            ContentValues initialValues10 = new ContentValues();
            initialValues10.put("HizbFrom", 4148);
            initialValues10.put("HizbTo", 5026);
            initialValues10.put("HizbJuzNo", 6);
            initialValues10.put("HizbNo", 11);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues10);

            ContentValues initialValues11 = new ContentValues();
            initialValues11.put("HizbFrom", 5027);
            initialValues11.put("HizbTo", 5081);
            initialValues11.put("HizbJuzNo", 6);
            initialValues11.put("HizbNo", 12);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues11);

            ContentValues initialValues12 = new ContentValues();
            initialValues12.put("HizbFrom", 5082);
            initialValues12.put("HizbTo", 6035);
            initialValues12.put("HizbJuzNo", 7);
            initialValues12.put("HizbNo", 13);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues12);

            ContentValues initialValues13 = new ContentValues();
            initialValues13.put("HizbFrom", 6036);
            initialValues13.put("HizbTo", 6110);
            initialValues13.put("HizbJuzNo", 7);
            initialValues13.put("HizbNo", 14);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues13);

            ContentValues initialValues14 = new ContentValues();
            initialValues14.put("HizbFrom", 6111);
            initialValues14.put("HizbTo", 6165);
            initialValues14.put("HizbJuzNo", 8);
            initialValues14.put("HizbNo", 15);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues14);

            ContentValues initialValues15 = new ContentValues();
            // This row starts at ayah 1 of surah 7 (7001) because the previous row ends at 6165.
            // The code cannot simply be the previous HizbTo plus one across a surah change.
            initialValues15.put("HizbFrom", 7001);
            initialValues15.put("HizbTo", 7087);
            initialValues15.put("HizbJuzNo", 8);
            initialValues15.put("HizbNo", 16);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues15);

            ContentValues initialValues16 = new ContentValues();
            initialValues16.put("HizbFrom", 7088);
            initialValues16.put("HizbTo", 7170);
            initialValues16.put("HizbJuzNo", 9);
            initialValues16.put("HizbNo", 17);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues16);

            ContentValues initialValues17 = new ContentValues();
            initialValues17.put("HizbFrom", 7171);
            initialValues17.put("HizbTo", 8040);
            initialValues17.put("HizbJuzNo", 9);
            initialValues17.put("HizbNo", 18);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues17);

            ContentValues initialValues18 = new ContentValues();
            initialValues18.put("HizbFrom", 8041);
            initialValues18.put("HizbTo", 9033);
            initialValues18.put("HizbJuzNo", 10);
            initialValues18.put("HizbNo", 19);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues18);

            ContentValues initialValues19 = new ContentValues();
            initialValues19.put("HizbFrom", 9034);
            initialValues19.put("HizbTo", 9092);
            initialValues19.put("HizbJuzNo", 10);
            initialValues19.put("HizbNo", 20);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues19);

            ContentValues initialValues20 = new ContentValues();
            initialValues20.put("HizbFrom", 9093);
            // From surah 10 on, the codes have five digits: 10025 is surah 10, ayah 25. The
            // encoding stays the same, so integer ordering still holds across the change in width.
            initialValues20.put("HizbTo", 10025);
            initialValues20.put("HizbJuzNo", 11);
            initialValues20.put("HizbNo", 21);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues20);

            ContentValues initialValues21 = new ContentValues();
            initialValues21.put("HizbFrom", 10026);
            initialValues21.put("HizbTo", 11005);
            initialValues21.put("HizbJuzNo", 11);
            initialValues21.put("HizbNo", 22);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues21);

            ContentValues initialValues22 = new ContentValues();
            initialValues22.put("HizbFrom", 11006);
            initialValues22.put("HizbTo", 11083);
            initialValues22.put("HizbJuzNo", 12);
            initialValues22.put("HizbNo", 23);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues22);

            ContentValues initialValues23 = new ContentValues();
            initialValues23.put("HizbFrom", 11084);
            initialValues23.put("HizbTo", 12052);
            initialValues23.put("HizbJuzNo", 12);
            initialValues23.put("HizbNo", 24);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues23);

            ContentValues initialValues24 = new ContentValues();
            initialValues24.put("HizbFrom", 12053);
            initialValues24.put("HizbTo", 13018);
            initialValues24.put("HizbJuzNo", 13);
            // HizbNo 25 starts at 12053, partway through surah 12. Its HizbTo of 13018 lies in the
            // next surah, so one hizb can span a surah boundary.
            initialValues24.put("HizbNo", 25);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues24);

            ContentValues initialValues25 = new ContentValues();
            initialValues25.put("HizbFrom", 13019);
            initialValues25.put("HizbTo", 14052);
            initialValues25.put("HizbJuzNo", 13);
            initialValues25.put("HizbNo", 26);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues25);

            ContentValues initialValues26 = new ContentValues();
            // This row starts at 15001, the first ayah of surah 15.
            initialValues26.put("HizbFrom", 15001);
            // This hizb also spans a surah boundary: it ends at 16050, which is surah 16, ayah 50.
            initialValues26.put("HizbTo", 16050);
            initialValues26.put("HizbJuzNo", 14);
            initialValues26.put("HizbNo", 27);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues26);

            ContentValues initialValues27 = new ContentValues();
            initialValues27.put("HizbFrom", 16051);
            initialValues27.put("HizbTo", 16128);
            initialValues27.put("HizbJuzNo", 14);
            initialValues27.put("HizbNo", 28);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues27);

            ContentValues initialValues28 = new ContentValues();
            initialValues28.put("HizbFrom", 17001);
            initialValues28.put("HizbTo", 17098);
            initialValues28.put("HizbJuzNo", 15);
            initialValues28.put("HizbNo", 29);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues28);

            ContentValues initialValues29 = new ContentValues();
            initialValues29.put("HizbFrom", 17099);
            initialValues29.put("HizbTo", 18074);
            initialValues29.put("HizbJuzNo", 15);
            initialValues29.put("HizbNo", 30);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues29);

            ContentValues initialValues30 = new ContentValues();
            initialValues30.put("HizbFrom", 18075);
            initialValues30.put("HizbTo", 19098);
            initialValues30.put("HizbJuzNo", 16);
            initialValues30.put("HizbNo", 31);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues30);

            ContentValues initialValues31 = new ContentValues();
            initialValues31.put("HizbFrom", 20001);
            initialValues31.put("HizbTo", 20135);
            initialValues31.put("HizbJuzNo", 16);
            initialValues31.put("HizbNo", 32);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues31);

            ContentValues initialValues32 = new ContentValues();
            initialValues32.put("HizbFrom", 21001);
            initialValues32.put("HizbTo", 21112);
            initialValues32.put("HizbJuzNo", 17);
            initialValues32.put("HizbNo", 33);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues32);

            ContentValues initialValues33 = new ContentValues();
            initialValues33.put("HizbFrom", 22001);
            initialValues33.put("HizbTo", 22078);
            initialValues33.put("HizbJuzNo", 17);
            initialValues33.put("HizbNo", 34);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues33);

            ContentValues initialValues34 = new ContentValues();
            initialValues34.put("HizbFrom", 23001);
            initialValues34.put("HizbTo", 24020);
            initialValues34.put("HizbJuzNo", 18);
            initialValues34.put("HizbNo", 35);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues34);

            ContentValues initialValues35 = new ContentValues();
            initialValues35.put("HizbFrom", 24021);
            initialValues35.put("HizbTo", 25020);
            initialValues35.put("HizbJuzNo", 18);
            initialValues35.put("HizbNo", 36);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues35);

            ContentValues initialValues36 = new ContentValues();
            initialValues36.put("HizbFrom", 25021);
            initialValues36.put("HizbTo", 26110);
            initialValues36.put("HizbJuzNo", 19);
            initialValues36.put("HizbNo", 37);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues36);

            ContentValues initialValues37 = new ContentValues();
            initialValues37.put("HizbFrom", 26111);
            initialValues37.put("HizbTo", 27055);
            initialValues37.put("HizbJuzNo", 19);
            initialValues37.put("HizbNo", 38);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues37);

            ContentValues initialValues38 = new ContentValues();
            initialValues38.put("HizbFrom", 27056);
            initialValues38.put("HizbTo", 28050);
            initialValues38.put("HizbJuzNo", 20);
            initialValues38.put("HizbNo", 39);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues38);

            ContentValues initialValues39 = new ContentValues();
            initialValues39.put("HizbFrom", 28051);
            initialValues39.put("HizbTo", 29045);
            initialValues39.put("HizbJuzNo", 20);
            initialValues39.put("HizbNo", 40);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues39);

            ContentValues initialValues40 = new ContentValues();
            initialValues40.put("HizbFrom", 29046);
            initialValues40.put("HizbTo", 31021);
            initialValues40.put("HizbJuzNo", 21);
            initialValues40.put("HizbNo", 41);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues40);

            ContentValues initialValues41 = new ContentValues();
            initialValues41.put("HizbFrom", 31022);
            initialValues41.put("HizbTo", 33030);
            initialValues41.put("HizbJuzNo", 21);
            initialValues41.put("HizbNo", 42);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues41);

            ContentValues initialValues42 = new ContentValues();
            initialValues42.put("HizbFrom", 33031);
            initialValues42.put("HizbTo", 34023);
            initialValues42.put("HizbJuzNo", 22);
            initialValues42.put("HizbNo", 43);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues42);

            ContentValues initialValues43 = new ContentValues();
            initialValues43.put("HizbFrom", 34024);
            initialValues43.put("HizbTo", 36027);
            initialValues43.put("HizbJuzNo", 22);
            initialValues43.put("HizbNo", 44);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues43);

            ContentValues initialValues44 = new ContentValues();
            initialValues44.put("HizbFrom", 36028);
            initialValues44.put("HizbTo", 37144);
            initialValues44.put("HizbJuzNo", 23);
            initialValues44.put("HizbNo", 45);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues44);

            ContentValues initialValues45 = new ContentValues();
            initialValues45.put("HizbFrom", 37145);
            initialValues45.put("HizbTo", 39031);
            initialValues45.put("HizbJuzNo", 23);
            initialValues45.put("HizbNo", 46);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues45);

            ContentValues initialValues46 = new ContentValues();
            initialValues46.put("HizbFrom", 39032);
            initialValues46.put("HizbTo", 40040);
            initialValues46.put("HizbJuzNo", 24);
            initialValues46.put("HizbNo", 47);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues46);

            ContentValues initialValues47 = new ContentValues();
            initialValues47.put("HizbFrom", 40041);
            initialValues47.put("HizbTo", 41046);
            initialValues47.put("HizbJuzNo", 24);
            initialValues47.put("HizbNo", 48);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues47);

            ContentValues initialValues48 = new ContentValues();
            initialValues48.put("HizbFrom", 41047);
            initialValues48.put("HizbTo", 43023);
            initialValues48.put("HizbJuzNo", 25);
            initialValues48.put("HizbNo", 49);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues48);

            ContentValues initialValues49 = new ContentValues();
            initialValues49.put("HizbFrom", 43024);
            initialValues49.put("HizbTo", 45037);
            initialValues49.put("HizbJuzNo", 25);
            initialValues49.put("HizbNo", 50);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues49);

            ContentValues initialValues50 = new ContentValues();
            initialValues50.put("HizbFrom", 46001);
            initialValues50.put("HizbTo", 48017);
            initialValues50.put("HizbJuzNo", 26);
            initialValues50.put("HizbNo", 51);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues50);

            ContentValues initialValues51 = new ContentValues();
            initialValues51.put("HizbFrom", 48018);
            initialValues51.put("HizbTo", 51030);
            initialValues51.put("HizbJuzNo", 26);
            initialValues51.put("HizbNo", 52);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues51);

            ContentValues initialValues52 = new ContentValues();
            initialValues52.put("HizbFrom", 51031);
            initialValues52.put("HizbTo", 54055);
            initialValues52.put("HizbJuzNo", 27);
            initialValues52.put("HizbNo", 53);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues52);

            ContentValues initialValues53 = new ContentValues();
            initialValues53.put("HizbFrom", 55001);
            initialValues53.put("HizbTo", 57029);
            initialValues53.put("HizbJuzNo", 27);
            initialValues53.put("HizbNo", 54);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues53);

            ContentValues initialValues54 = new ContentValues();
            initialValues54.put("HizbFrom", 58001);
            initialValues54.put("HizbTo", 61014);
            initialValues54.put("HizbJuzNo", 28);
            initialValues54.put("HizbNo", 55);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues54);

            ContentValues initialValues55 = new ContentValues();
            initialValues55.put("HizbFrom", 62001);
            initialValues55.put("HizbTo", 66012);
            initialValues55.put("HizbJuzNo", 28);
            initialValues55.put("HizbNo", 56);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues55);

            ContentValues initialValues56 = new ContentValues();
            initialValues56.put("HizbFrom", 67001);
            initialValues56.put("HizbTo", 71028);
            initialValues56.put("HizbJuzNo", 29);
            initialValues56.put("HizbNo", 57);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues56);

            ContentValues initialValues57 = new ContentValues();
            initialValues57.put("HizbFrom", 72001);
            initialValues57.put("HizbTo", 77050);
            initialValues57.put("HizbJuzNo", 29);
            initialValues57.put("HizbNo", 58);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues57);

            ContentValues initialValues58 = new ContentValues();
            initialValues58.put("HizbFrom", 78001);
            // Hizb 59 covers surahs 78 through 86: 86017 is surah 86, ayah 17. A single row can
            // hold several whole surahs, and only the first and last codes are stored.
            initialValues58.put("HizbTo", 86017);
            initialValues58.put("HizbJuzNo", 30);
            initialValues58.put("HizbNo", 59);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues58);

            ContentValues initialValues59 = new ContentValues();
            // The last hizb starts at 87001 and runs to the final row's end. With juz 30 it is the
            // second hizb of that juz, matching (60 + 1) / 2 = 30.
            initialValues59.put("HizbFrom", 87001);
            // This row closes the table at 114006, which is surah 114, ayah 6. The largest code
            // used here fits easily in an int column value.
            initialValues59.put("HizbTo", 114006);
            initialValues59.put("HizbJuzNo", 30);
            // HizbNo runs from 1 to 60 in insertion order. Nothing here checks for existing rows,
            // so calling insertHizb a second time adds another 60 rows unless the table's own
            // schema rejects them.
            initialValues59.put("HizbNo", 60);
            mDbHelper.getWritableDatabase().insert("HIZBTABLE", null, initialValues59);

        } catch (Exception e) {
            // The caught exception is thrown again unchanged, so the caller sees the original type
            // and message. The method declares throws Exception for this reason. Rows inserted
            // before the failure are not removed.
            throw e;
        }
    }
}
