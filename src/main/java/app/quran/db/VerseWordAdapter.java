/*
 * Maps VerseWord objects to rows of the `verse_words` table for DBFlow. It creates the table,
 * binds a model's nine fields into insert, update and delete statements, and fills models back
 * from cursor rows. Rows are keyed by the pair id plus verse_id_for_words, and the delete, update
 * and exists paths all match on that pair. verse_id_for_words is the one nullable column, so it is
 * bound with bindNumberOrNull and read with an explicit null default, while the other integers use
 * bindLong and default to 0. The nine columns keep one order across the property array, the insert
 * query, the update SET list and their bind indexes.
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

public final class VerseWordAdapter extends ModelAdapter<VerseWord> {

    public static final Property<Integer> idProperty = new Property<>(VerseWord.class, "id");
    public static final Property<Integer> verseIdForWordsProperty = new Property<>(VerseWord.class, "verse_id_for_words");
    public static final Property<Integer> verseNumberProperty = new Property<>(VerseWord.class, "verse_number");
    public static final Property<String> verseKeyProperty = new Property<>(VerseWord.class, "verse_key");
    public static final Property<Integer> juzNumberProperty = new Property<>(VerseWord.class, "juz_number");
    public static final Property<Integer> hizbNumberProperty = new Property<>(VerseWord.class, "hizb_number");
    public static final Property<Integer> pageNumberProperty = new Property<>(VerseWord.class, "page_number");
    public static final Property<Integer> audioStartProperty = new Property<>(VerseWord.class, "audio_start");
    public static final Property<Integer> audioEndProperty = new Property<>(VerseWord.class, "audio_end");

    /**
     * Same column order as the insert query's column list and the creation query.
     */
    public static final IProperty[] allColumnProperties = {
            idProperty, verseIdForWordsProperty, verseNumberProperty, verseKeyProperty,
            juzNumberProperty, hizbNumberProperty, pageNumberProperty, audioStartProperty, audioEndProperty
    };

    public VerseWordAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Property getProperty(String name) {
        // Names are quoted before matching, so id and `id` both resolve. Anything else throws
        // IllegalArgumentException.
        final String quoted = QueryBuilder.quoteIfNeeded(name);
        switch (quoted) {
            case "`id`":
                return idProperty;
            case "`verse_id_for_words`":
                return verseIdForWordsProperty;
            case "`verse_number`":
                return verseNumberProperty;
            case "`verse_key`":
                return verseKeyProperty;
            case "`juz_number`":
                return juzNumberProperty;
            case "`hizb_number`":
                return hizbNumberProperty;
            case "`page_number`":
                return pageNumberProperty;
            case "`audio_start`":
                return audioStartProperty;
            case "`audio_end`":
                return audioEndProperty;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public IProperty[] getAllColumnProperties() {
        return allColumnProperties;
    }

    @Override
    public String getTableName() {
        return "`verse_words`";
    }

    @Override
    public VerseWord newInstance() {
        return new VerseWord();
    }

    @Override
    public Class<VerseWord> getModelClass() {
        return VerseWord.class;
    }

    @Override
    public boolean exists(VerseWord model, DatabaseWrapper wrapper) {
        // Counts rows that match the composite key, and is true when the count is above zero.
        return SQLite.selectCountOf()
                .from(VerseWord.class).where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(VerseWord model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Neither key part alone identifies a row; only id and verse_id_for_words together form
        // the table's primary key.
        clause.and(idProperty.eq(model.id));
        clause.and(verseIdForWordsProperty.eq(model.verseIdForWords));
        return clause;
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, VerseWord model, int start) {
        // start offsets every index so these nine values can follow placeholders the caller
        // already bound. With start 0 they fill placeholders 1 to 9 of getCompiledStatementQuery
        // in order.
        statement.bindLong(1 + start, model.id);
        // bindNumberOrNull writes SQL NULL when verseIdForWords is null rather than unboxing the
        // Integer.
        statement.bindNumberOrNull(2 + start, model.verseIdForWords);
        statement.bindLong(3 + start, model.verseNumber);
        statement.bindStringOrNull(4 + start, model.verseKey);
        statement.bindLong(5 + start, model.juzNumber);
        statement.bindLong(6 + start, model.hizbNumber);
        statement.bindLong(7 + start, model.pageNumber);
        statement.bindLong(8 + start, model.audioStart);
        statement.bindLong(9 + start, model.audioEnd);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, VerseWord model) {
        // Binds id first and then verse_id_for_words, the order in which getDeleteStatementQuery
        // names them.
        statement.bindLong(1, model.id);
        statement.bindNumberOrNull(2, model.verseIdForWords);
    }

    @Override
    public void bindToInsertValues(ContentValues values, VerseWord model) {
        values.put("`id`", model.id);
        values.put("`verse_id_for_words`", model.verseIdForWords);
        values.put("`verse_number`", model.verseNumber);
        values.put("`verse_key`", model.verseKey);
        values.put("`juz_number`", model.juzNumber);
        values.put("`hizb_number`", model.hizbNumber);
        values.put("`page_number`", model.pageNumber);
        values.put("`audio_start`", model.audioStart);
        values.put("`audio_end`", model.audioEnd);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, VerseWord model) {
        // Placeholders 1 to 9 set every column, both key columns included, in the order of the SET
        // list.
        statement.bindLong(1, model.id);
        statement.bindNumberOrNull(2, model.verseIdForWords);
        statement.bindLong(3, model.verseNumber);
        statement.bindStringOrNull(4, model.verseKey);
        statement.bindLong(5, model.juzNumber);
        statement.bindLong(6, model.hizbNumber);
        statement.bindLong(7, model.pageNumber);
        statement.bindLong(8, model.audioStart);
        statement.bindLong(9, model.audioEnd);
        // Placeholders 10 and 11 select the row by the model's current key, so with the key
        // unchanged the row is rewritten in place. Under UPDATE OR REPLACE, a clash with another
        // row's key deletes that other row.
        statement.bindLong(10, model.id);
        statement.bindNumberOrNull(11, model.verseIdForWords);
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, VerseWord model) {
        model.id = cursor.getIntOrDefault("id");
        // The explicit null default keeps a NULL column as null rather than 0, matching the
        // nullable Integer field. The other integer reads fall back to 0, and verseKey falls back
        // to null.
        model.verseIdForWords = cursor.getIntOrDefault("verse_id_for_words", null);
        model.verseNumber = cursor.getIntOrDefault("verse_number");
        model.verseKey = cursor.getStringOrDefault("verse_key");
        model.juzNumber = cursor.getIntOrDefault("juz_number");
        model.hizbNumber = cursor.getIntOrDefault("hizb_number");
        model.pageNumber = cursor.getIntOrDefault("page_number");
        model.audioStart = cursor.getIntOrDefault("audio_start");
        model.audioEnd = cursor.getIntOrDefault("audio_end");
    }

    @Override
    public String getCreationQuery() {
        // The composite PRIMARY KEY spans id and verse_id_for_words, so the same id may repeat
        // under different verse_id_for_words values.
        return "CREATE TABLE IF NOT EXISTS `verse_words`(" +
                "`id` INTEGER, `verse_id_for_words` INTEGER, `verse_number` INTEGER, " +
                "`verse_key` TEXT, `juz_number` INTEGER, `hizb_number` INTEGER, " +
                "`page_number` INTEGER, `audio_start` INTEGER, `audio_end` INTEGER, " +
                "PRIMARY KEY(`id`, `verse_id_for_words`))";
    }

    @Override
    public String getDeleteStatementQuery() {
        return "DELETE FROM `verse_words` WHERE `id`=? AND `verse_id_for_words`=?";
    }

    @Override
    public String getUpdateStatementQuery() {
        return "UPDATE OR REPLACE `verse_words` SET `id`=?,`verse_id_for_words`=?,`verse_number`=?,`verse_key`=?,`juz_number`=?,`hizb_number`=?,`page_number`=?,`audio_start`=?,`audio_end`=? WHERE `id`=? AND `verse_id_for_words`=?";
    }

    @Override
    public ConflictAction getUpdateOnConflictAction() {
        // Pairs with the OR REPLACE in getUpdateStatementQuery.
        return ConflictAction.REPLACE;
    }

    @Override
    public String getCompiledStatementQuery() {
        // Nine placeholders, filled by bindToInsertStatement in this column order.
        return "INSERT INTO `verse_words`(`id`,`verse_id_for_words`,`verse_number`,`verse_key`,`juz_number`,`hizb_number`,`page_number`,`audio_start`,`audio_end`) VALUES (?,?,?,?,?,?,?,?,?)";
    }
}
