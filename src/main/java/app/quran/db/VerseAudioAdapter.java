/*
 * Maps AudioSegment objects to rows of the `verse_audio` SQLite table for DBFlow. DBFlow calls
 * these methods to create the table, to bind model fields into prepared insert, update and delete
 * statements, and to copy cursor rows back into models. A row is identified by the pair reciter_id
 * plus verse_key, and the delete, update and exists paths all match on that pair. The six columns
 * keep one fixed order across the property array, the insert query and the bind indexes, so a
 * column that is added or moved must change in all of them together.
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

public final class VerseAudioAdapter extends ModelAdapter<AudioSegment> {

  public static final Property<String> urlProperty = new Property<>(AudioSegment.class, "url");

  public static final Property<String> reciterIdProperty = new Property<>(AudioSegment.class, "reciter_id");

  public static final Property<String> verseKeyProperty = new Property<>(AudioSegment.class, "verse_key");

  public static final Property<Integer> chapterNumberProperty = new Property<>(AudioSegment.class, "chapter_number");

  public static final Property<Integer> verseNumberProperty = new Property<>(AudioSegment.class, "verse_number");

  /**
   * The column is named `segmeted_strings`. The same spelling appears in every query, in
   * getProperty and in loadFromCursor, so it must stay identical in all of them.
   */
  public static final Property<String> segmentedStringsProperty = new Property<>(AudioSegment.class, "segmeted_strings");

  /**
   * Order matches the column list of the insert and creation queries.
   */
  public static final IProperty[] allColumnProperties = {urlProperty, reciterIdProperty, verseKeyProperty, chapterNumberProperty, verseNumberProperty, segmentedStringsProperty};

  public VerseAudioAdapter(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, AudioSegment model) {
    // Keys carry the same backtick quoting as the column names in the SQL text.
    values.put("`url`", model.url);
    values.put("`reciter_id`", model.reciterId);
    values.put("`verse_key`", model.verseKey);
    values.put("`chapter_number`", model.chapterNumber);
    values.put("`verse_number`", model.verseNumber);
    values.put("`segmeted_strings`", model.segmentedStrings);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AudioSegment model, int start) {
    // Every index is shifted by start so the six values can follow placeholders the caller has
    // already filled. With start 0 they land on placeholders 1 through 6 of
    // getCompiledStatementQuery, in its column order.
    statement.bindStringOrNull(1 + start, model.url);
    statement.bindStringOrNull(2 + start, model.reciterId);
    statement.bindStringOrNull(3 + start, model.verseKey);
    statement.bindLong(4 + start, model.chapterNumber);
    statement.bindLong(5 + start, model.verseNumber);
    statement.bindStringOrNull(6 + start, model.segmentedStrings);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, AudioSegment model) {
    // Placeholders 1 to 6 fill the SET list of getUpdateStatementQuery in column order, including
    // both key columns.
    statement.bindStringOrNull(1, model.url);
    statement.bindStringOrNull(2, model.reciterId);
    statement.bindStringOrNull(3, model.verseKey);
    statement.bindLong(4, model.chapterNumber);
    statement.bindLong(5, model.verseNumber);
    statement.bindStringOrNull(6, model.segmentedStrings);
    // Placeholders 7 and 8 fill the WHERE clause from the same model, so the row found is the one
    // that already holds this reciter and verse key. Because SET writes the same key back, that
    // row is rewritten in place.
    statement.bindStringOrNull(7, model.reciterId);
    statement.bindStringOrNull(8, model.verseKey);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AudioSegment model) {
    // Binds reciter_id first and then verse_key, the order in which getDeleteStatementQuery names
    // them.
    statement.bindStringOrNull(1, model.reciterId);
    statement.bindStringOrNull(2, model.verseKey);
  }

  @Override
  public final boolean exists(AudioSegment model, DatabaseWrapper wrapper) {
    // Runs a SELECT COUNT limited by the primary-key clause, and is true when at least one row has
    // this reciter and verse key.
    return SQLite.selectCountOf()
        .from(AudioSegment.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AudioSegment model) {
    // Both key columns are joined with AND, matching the composite PRIMARY KEY in
    // getCreationQuery.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(reciterIdProperty.eq(model.reciterId));
    clause.and(verseKeyProperty.eq(model.verseKey));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, AudioSegment model) {
    // Text columns that are NULL or absent from the cursor come back as null, and integer columns
    // come back as 0.
    model.url = cursor.getStringOrDefault("url");
    model.reciterId = cursor.getStringOrDefault("reciter_id");
    model.verseKey = cursor.getStringOrDefault("verse_key");
    model.chapterNumber = cursor.getIntOrDefault("chapter_number");
    model.verseNumber = cursor.getIntOrDefault("verse_number");
    model.segmentedStrings = cursor.getStringOrDefault("segmeted_strings");
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return allColumnProperties;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `verse_audio`(`url`,`reciter_id`,`verse_key`,`chapter_number`,`verse_number`,`segmeted_strings`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `verse_audio`(`url` TEXT, `reciter_id` TEXT, `verse_key` TEXT, `chapter_number` INTEGER, `verse_number` INTEGER, " +
        "`segmeted_strings` TEXT, PRIMARY KEY(`reciter_id`, `verse_key`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `verse_audio` WHERE `reciter_id`=? AND `verse_key`=?";
  }

  @Override
  public final Class<AudioSegment> getModelClass() {
    return AudioSegment.class;
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets both url and `url` resolve to the same property. Any name outside the six
    // columns throws IllegalArgumentException.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`url`": {
        return urlProperty;
      }
      case "`reciter_id`": {
        return reciterIdProperty;
      }
      case "`verse_key`": {
        return verseKeyProperty;
      }
      case "`chapter_number`": {
        return chapterNumberProperty;
      }
      case "`verse_number`": {
        return verseNumberProperty;
      }
      case "`segmeted_strings`": {
        return segmentedStringsProperty;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling " +
            "the correct table's column");
    }
  }

  @Override
  public final String getTableName() {
    return "`verse_audio`";
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // REPLACE goes with the UPDATE OR REPLACE query. If an update would clash with another row's
    // primary key, SQLite deletes that other row and the update goes ahead.
    return ConflictAction.REPLACE;
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `verse_audio` SET `url`=?,`reciter_id`=?,`verse_key`=?,`chapter_number`=?,`verse_number`=?,`segmeted_strings`=? WHERE `reciter_id`=? AND `verse_key`=?";
  }

  @Override
  public final AudioSegment newInstance() {
    return new AudioSegment();
  }
}
