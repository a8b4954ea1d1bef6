-- The asset fdbQuraanew.db: only VERSATable, the source QuranDbHelper.onUpgrade copies the verses from
-- (INSERT ... SELECT *, so its columns keep createVersaTable's order). Built after fdbQuraan.db, from the
-- worktree root:
--   sqlite3 src/main/assets/fdbQuraanew.db < src/main/assets-src/fdbQuraanew.sql
ATTACH DATABASE 'src/main/assets/fdbQuraan.db' AS src;
CREATE TABLE IF NOT EXISTS VERSATable(VersaLiteId INTEGER primary key,VersaId INTEGER,VersaTitle TEXT,VerseNumber INTEGER,VersaChapterNumber INTEGER,VERSEAlterNateVersaTitle TEXT,VesreAdditionalVersaTitle TEXT,VersaChapterId INTEGER,VersaRepeatCount INTEGER,VersaMediaFolder TEXT,VersaIsActive INTEGER,VersaTotalCount INTEGER,VersaHasBookMark INTEGER,VersaBookMark TEXT,VersaPageNumber INTEGER,VersaChapterTitle TEXT,VersaDirectrisiticTitle TEXT,VersaAlterNateTitle TEXT);
INSERT INTO VERSATable SELECT * FROM src.VERSATable;
DETACH DATABASE src;
