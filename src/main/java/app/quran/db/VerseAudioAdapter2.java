/*
 * Maps VerseAudio objects to the verse_audio table for DBFlow. The property constants name the
 * columns, and the bind methods write fields into prepared statements and ContentValues.
 * loadFromCursor reads fields back, and the SQL strings define the table and the statements those
 * binds fill. A row is identified by the pair reciter_id and verse_key, which is the primary key,
 * the WHERE of update and delete, and the clause used by exists. Every bind method must keep the
 * column order of its SQL string.
 */
package app.quran.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class VerseAudioAdapter2 extends ModelAdapter<VerseAudio> {

    public static final Property<String> URL = new Property<String>(VerseAudio.class, "url");

    public static final Property<String> RECITER_ID = new Property<String>(VerseAudio.class, "reciter_id");

    public static final Property<String> VERSE_KEY = new Property<String>(VerseAudio.class, "verse_key");

    public static final Property<Integer> CHAPTER_NUMBER = new Property<Integer>(VerseAudio.class, "chapter_number");

    public static final Property<Integer> VERSE_NUMBER = new Property<Integer>(VerseAudio.class, "verse_number");

    /**
     * The column is spelled segmeted_strings here and in every SQL string, cursor read and
     * ContentValues key, so all of these must change together if it is renamed.
     */
    public static final Property<String> SEGMENTED_STRINGS = new Property<String>(VerseAudio.class, "segmeted_strings");

    /**
     * The order matches the column order of the creation and insert statements.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{URL, RECITER_ID, VERSE_KEY, CHAPTER_NUMBER, VERSE_NUMBER, SEGMENTED_STRINGS};

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so "url" and "`url`" reach the same case.
        // Any name outside these six throws.
        String columnName2 = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName2) {
            case "`url`":
                return URL;
            case "`reciter_id`":
                return RECITER_ID;
            case "`verse_key`":
                return VERSE_KEY;
            case "`chapter_number`":
                return CHAPTER_NUMBER;
            case "`verse_number`":
                return VERSE_NUMBER;
            case "`segmeted_strings`":
                return SEGMENTED_STRINGS;
            default:
                throw new IllegalArgumentException(
                        "Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getTableName() {
        return "`verse_audio`";
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, VerseAudio verseAudio, int position) {
        // position shifts every index for multi-row binding; with position 0 the six fields take
        // slots 1 to 6 in the column order of getCompiledStatementQuery.
        sqLiteStatement.bindStringOrNull(1 + position, verseAudio.url);
        sqLiteStatement.bindStringOrNull(2 + position, verseAudio.reciterId);
        sqLiteStatement.bindStringOrNull(3 + position, verseAudio.verseKey);
        // The int fields are bound as longs into the INTEGER columns.
        sqLiteStatement.bindLong(4 + position, verseAudio.chapterNumber);
        sqLiteStatement.bindLong(5 + position, verseAudio.verseNumber);
        sqLiteStatement.bindStringOrNull(6 + position, verseAudio.segmentedStrings);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, VerseAudio verseAudio) {
        sqLiteStatement.bindStringOrNull(1, verseAudio.url);
        sqLiteStatement.bindStringOrNull(2, verseAudio.reciterId);
        sqLiteStatement.bindStringOrNull(3, verseAudio.verseKey);
        sqLiteStatement.bindLong(4, verseAudio.chapterNumber);
        sqLiteStatement.bindLong(5, verseAudio.verseNumber);
        sqLiteStatement.bindStringOrNull(6, verseAudio.segmentedStrings);
        // Slots 7 and 8 fill the WHERE clause of getUpdateStatementQuery, so the row is found by
        // the same reciter_id and verse_key it is rewritten with.
        sqLiteStatement.bindStringOrNull(7, verseAudio.reciterId);
        sqLiteStatement.bindStringOrNull(8, verseAudio.verseKey);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, VerseAudio verseAudio) {
        // Only the two key columns are bound, matching the two placeholders of
        // getDeleteStatementQuery.
        sqLiteStatement.bindStringOrNull(1, verseAudio.reciterId);
        sqLiteStatement.bindStringOrNull(2, verseAudio.verseKey);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, VerseAudio verseAudio) {
        // The keys carry backticks to match the quoted column names used in the SQL strings.
        contentValues.put("`url`", verseAudio.url);
        contentValues.put("`reciter_id`", verseAudio.reciterId);
        contentValues.put("`verse_key`", verseAudio.verseKey);
        contentValues.put("`chapter_number`", verseAudio.chapterNumber);
        contentValues.put("`verse_number`", verseAudio.verseNumber);
        contentValues.put("`segmeted_strings`", verseAudio.segmentedStrings);
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, VerseAudio verseAudio) {
        // Columns are looked up by name, so the cursor's column order does not matter. A missing
        // or null column yields the default value (null for strings, 0 for ints) instead of
        // throwing.
        verseAudio.url = flowCursor.getStringOrDefault("url");
        verseAudio.reciterId = flowCursor.getStringOrDefault("reciter_id");
        verseAudio.verseKey = flowCursor.getStringOrDefault("verse_key");
        verseAudio.chapterNumber = flowCursor.getIntOrDefault("chapter_number");
        verseAudio.verseNumber = flowCursor.getIntOrDefault("verse_number");
        verseAudio.segmentedStrings = flowCursor.getStringOrDefault("segmeted_strings");
    }

    @Override
    public final VerseAudio newInstance() {
        return new VerseAudio();
    }

    @Override
    public final Class<VerseAudio> getModelClass() {
        return VerseAudio.class;
    }

    @Override
    public final String getCreationQuery() {
        // The composite primary key allows one row per reciter and verse; a duplicate (reciter_id,
        // verse_key) pair is rejected by the plain INSERT of getCompiledStatementQuery.
        return "CREATE TABLE IF NOT EXISTS `verse_audio`(`url` TEXT, `reciter_id` TEXT, `verse_key` TEXT, `chapter_number` INTEGER, `verse_number` INTEGER, `segmeted_strings` TEXT, PRIMARY KEY(`reciter_id`, `verse_key`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `verse_audio`(`url`,`reciter_id`,`verse_key`,`chapter_number`,`verse_number`,`segmeted_strings`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // OR REPLACE lets an update that moves a row onto an existing key pair overwrite that row
        // instead of failing, in line with getUpdateOnConflictAction.
        return "UPDATE OR REPLACE `verse_audio` SET `url`=?,`reciter_id`=?,`verse_key`=?,`chapter_number`=?,`verse_number`=?,`segmeted_strings`=? WHERE `reciter_id`=? AND `verse_key`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `verse_audio` WHERE `reciter_id`=? AND `verse_key`=?";
    }

    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.REPLACE;
    }


    /**
     * The definition passed here ties this adapter to the database whose tables it serves.
     */
    public VerseAudioAdapter2(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final boolean exists(VerseAudio verseAudio, DatabaseWrapper databaseWrapper) {
        // Counts rows matching the primary key clause, so existence depends only on reciter_id and
        // verse_key, not on the other fields.
        return SQLite.selectCountOf().from(VerseAudio.class).where(getPrimaryConditionClause(verseAudio)).hasData(
                databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(VerseAudio verseAudio) {
        // Both key columns are ANDed, so under the table's primary key at most one row matches.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(RECITER_ID.eq(verseAudio.reciterId));
        clause.and(VERSE_KEY.eq(verseAudio.verseKey));
        return clause;
    }
}
