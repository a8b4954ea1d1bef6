/*
 * Adds no fields; it exists as its own model class, which the verse_audio adapter maps.
 */
package app.quran.db;

public class VerseAudio extends AudioSegment {

}
