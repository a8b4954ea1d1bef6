-- The database asset fdbQuraan.db of this project, built with:
--   sqlite3 src/main/assets/fdbQuraan.db < src/main/assets-src/fdbQuraan.sql
--   node src/main/assets-src/fdbQuraanVersa.mjs /tmp/qgen | sqlite3 src/main/assets/fdbQuraan.db
-- (the second fills VERSATable with all 6,236 verses; README.md, "The database asset").
-- Tables as DataBaseHelper/QuranDbHelper and the DBFlow adapters define them; the small data set agrees
-- with the backend replacement's (stubs/backend/data.json): 114 surahs, 60 hizbs (the ranges of
-- Utility.insertHizb), one reciter, one translator (Yusuf Ali, 1934) with its translation (surahs 1
-- and 112-114), a second translator (Pickthall, 1930) listed but not downloaded (the server has its text),
-- one tafsir with notes for some verses. The version is QuranDatabase.VERSION.
PRAGMA user_version = 15;
BEGIN;
CREATE TABLE IF NOT EXISTS TRANSLATORTABLE(
  TranslatorId INTEGER primary key,
  TranslatorName TEXT,
  TranslatorIsActive TEXT,
  LanguagesTitleAr TEXT,
  TranslatorLanguageTitle TEXT
);
CREATE TABLE IF NOT EXISTS SELECTEDTRANSLATORTABLE(
  TranslatorId INTEGER primary key,
  TranslatorName TEXT,
  TranslatorIsActive TEXT,
  LanguagesTitleAr TEXT,
  TranslatorLanguageTitle TEXT
);
CREATE TABLE IF NOT EXISTS NOTIFICATIONALARM(
  Id INTEGER,
  AlarmTypeId INTEGER,
  DayOfWeek INTEGER,
  Time_OF_DAY INTEGER,
  Description TEXT,
  Acive INTEGER,
  PRIMARY KEY (AlarmTypeId, DayOfWeek)
);
CREATE TABLE IF NOT EXISTS STICKYNOTES(
  Id INTEGER,
  ServerId INTEGER,
  SubscriptionId INTEGER,
  AudibleBookId INTEGER,
  BookmarkTypeId INTEGER,
  Comments TEXT,
  ChapterId INTEGER,
  VerseId INTEGER,
  VerseTitle TEXT,
  IsActive INTEGER,
  PRIMARY KEY (ChapterId, VerseId)
);
CREATE TABLE IF NOT EXISTS BOOKMARKTABLE(
  Id INTEGER primary key,
  ServerId INTEGER,
  SubscriptionId INTEGER,
  AudibleBookId INTEGER,
  BookmarkTypeId INTEGER,
  Comments TEXT,
  ChapterId INTEGER,
  VerseId INTEGER,
  VerseTitle TEXT,
  IsActive INTEGER,
  BookmarkedOn TEXT
);
CREATE TABLE IF NOT EXISTS MUFASSIRTABLE(
  MufassirsqlId INTEGER primary key,
  MufassirId INTEGER,
  MufassirName TEXT
);
CREATE TABLE IF NOT EXISTS TafseerMEDIATable(
  MediaTafseerLiteId INTEGER primary key,
  MediaTafseerId INTEGER,
  MediaTafseerType TEXT,
  MediaTFUrl TEXT,
  MediaTFCaption TEXT,
  MediaTfIsExternalUrl INTEGER,
  MediaTfTafseerID INTEGER,
  MediaTFIdentifierId INTEGER,
  MediaTfVersaNo INTEGER,
  MediaTfChapterNo INTEGER,
  MediaTfSizeMB TEXT,
  MediaTfDuration TEXT
);
CREATE TABLE IF NOT EXISTS TafseerTable(
  TafseerId INTEGER,
  TafseerTitle TEXT,
  TafseerAltTitle TEXT,
  TafseerBookId INTEGER,
  TafseerChapterId INTEGER,
  TafseerChapterNo INTEGER,
  TafseerVersNO INTEGER,
  TafseerVerseTitle TEXT,
  TafseerMufassirId INTEGER,
  TafseerLanguageId INTEGER,
  TafseerText TEXT,
  TafseerTextAlternat TEXT,
  TafseerUrl TEXT,
  TafseerIsExternal INTEGER,
  TafseerIsActive INTEGER,
  PRIMARY KEY (TafseerChapterId, TafseerVersNO, TafseerMufassirId)
);
CREATE TABLE IF NOT EXISTS RevelationTable(
  REVELATIONId INTEGER,
  REVELATIONBookId INTEGER,
  REVELATIONChapterId INTEGER,
  REVELATIONChapterNo INTEGER,
  REVELATIONVerseNo INTEGER,
  REVELATIONExplanation TEXT,
  REVELATIONALTExp TEXT,
  REVELATIONIsActive INTEGER,
  PRIMARY KEY (REVELATIONChapterNo, REVELATIONVerseNo)
);
CREATE TABLE IF NOT EXISTS GrammerTable(
  GrammerId INTEGER,
  GrammerDictionaryTitle TEXT,
  GrammerBookId INTEGER,
  GrammerChapterId INTEGER,
  GrammerChapterNo INTEGER,
  GrammerVerseNo INTEGER,
  GrammerMeaning TEXT,
  GrammerAlternateMeaning TEXT,
  GrammerOrder INTEGER,
  GrammerIsActive INTEGER,
  PRIMARY KEY (GrammerChapterNo, GrammerVerseNo, GrammerOrder)
);
CREATE TABLE IF NOT EXISTS SurahTable(
  SurahLiteId INTEGER primary key,
  SurahId INTEGER,
  SurahChpaterNo INTEGER,
  SurahTitle TEXT,
  SurahAdditionalTitle TEXT,
  LanguaheTitle TEXT,
  SurahElevation TEXT,
  SurahAudibleTitle TEXT,
  SurahAudibleBookd INTEGER,
  SurahMediaFolder TEXT,
  SurahThumbUrl TEXT,
  SurahIsActive BOOLEAN,
  SUrahTotalAya INTEGER,
  SurahNumberOfAyahDownloaded INTEGER,
  SUrahAlternateLanguageRevelation TEXT
);
CREATE TABLE IF NOT EXISTS TranslationTable(
  TranslationId INTEGER,
  TranslationLanguage TEXT,
  translationText TEXT,
  TranslatorId INTEGER,
  TranslatorName TEXT,
  TranslationAYAId INTEGER,
  TranslationCHAPTERId INTEGER,
  TranslationVerseId INTEGER,
  PRIMARY KEY (TranslationCHAPTERId, TranslationAYAId, TranslatorId)
);
CREATE TABLE IF NOT EXISTS eDictionaryTable(
  eDictionaryLiteId INTEGER primary key,
  eDictionaryId INTEGER,
  eDictionaryAudibleBookId INTEGER,
  eDictionaryChapterId INTEGER,
  eDictionaryVerseId INTEGER,
  eDictionaryMeaning TEXT,
  eDictionaryAlternateMeaning TEXT,
  eDictionaryOrder INTEGER,
  eDictionaryISACTIVE INTEGER,
  eDictionaryAYAID INTEGER,
  eDictionaryChapterNo INTEGER
);
CREATE TABLE IF NOT EXISTS VERSATable(
  VersaLiteId INTEGER primary key,
  VersaId INTEGER,
  VersaTitle TEXT,
  VerseNumber INTEGER,
  VersaChapterNumber INTEGER,
  VERSEAlterNateVersaTitle TEXT,
  VesreAdditionalVersaTitle TEXT,
  VersaChapterId INTEGER,
  VersaRepeatCount INTEGER,
  VersaMediaFolder TEXT,
  VersaIsActive INTEGER,
  VersaTotalCount INTEGER,
  VersaHasBookMark INTEGER,
  VersaBookMark TEXT,
  VersaPageNumber INTEGER,
  VersaChapterTitle TEXT,
  VersaDirectrisiticTitle TEXT,
  VersaAlterNateTitle TEXT
);
CREATE TABLE IF NOT EXISTS RECITATIONTable(
  RecitationLiteId INTEGER primary key,
  RecitationId INTEGER,
  Recitationtitle TEXT,
  RecitationBookID INTEGER,
  RecitationChapterId INTEGER,
  RecitationVerseId INTEGER,
  RecitationVerseNumber INTEGER,
  RecitationChapterNumber INTEGER,
  RecitationTypeId INTEGER,
  RecitationReciterId INTEGER,
  RecitationUrl TEXT,
  RecitationSize TEXT,
  RecitationDuration TEXT,
  RecitationRepeatCount INTEGER,
  RecitationIsDownloaded INTEGER,
  RecitationFileName TEXT,
  RecitationIsActive INTEGER
);
CREATE TABLE IF NOT EXISTS HIZBTABLE(
  HizbLiteId INTEGER primary key,
  HizbFrom INTEGER,
  HizbTo INTEGER,
  HizbJuzNo INTEGER,
  HizbNo INTEGER
);
CREATE TABLE IF NOT EXISTS RECITERLISTTABLE(
  ReciterListLiteId INTEGER primary key,
  ReciterId INTEGER,
  ReciterTitle TEXT,
  ReciterTitleEn TEXT,
  BookId INTEGER,
  IsActive INTEGER,
  ReciterThumpUrl TEXT
);
CREATE TABLE IF NOT EXISTS `verse_audio`(`url` TEXT, `reciter_id` TEXT, `verse_key` TEXT, `chapter_number` INTEGER, `verse_number` INTEGER, `segmeted_strings` TEXT, PRIMARY KEY(`reciter_id`, `verse_key`));
CREATE TABLE IF NOT EXISTS `verse_words`(`id` INTEGER, `verse_id_for_words` INTEGER, `verse_number` INTEGER, `verse_key` TEXT, `juz_number` INTEGER, `hizb_number` INTEGER, `page_number` INTEGER, `audio_start` INTEGER, `audio_end` INTEGER, PRIMARY KEY(`id`, `verse_id_for_words`));

INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(1,1,1,'الفاتحة','Al-Fatihah','Al-Fatihah','Meccan','Al-Fatihah',1,NULL,NULL,0,7,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(2,2,2,'البقرة','Al-Baqarah','Al-Baqarah','Medinan','Al-Baqarah',1,NULL,NULL,0,286,0,'Medinan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(3,3,3,'آل عمران','Ali ''Imran','Ali ''Imran','Medinan','Ali ''Imran',1,NULL,NULL,0,200,0,'Medinan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(4,4,4,'النساء','An-Nisa','An-Nisa','Medinan','An-Nisa',1,NULL,NULL,0,176,0,'Medinan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(5,5,5,'المائدة','Al-Ma''idah','Al-Ma''idah','Medinan','Al-Ma''idah',1,NULL,NULL,0,120,0,'Medinan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(6,6,6,'الأنعام','Al-An''am','Al-An''am','Meccan','Al-An''am',1,NULL,NULL,0,165,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(7,7,7,'الأعراف','Al-A''raf','Al-A''raf','Meccan','Al-A''raf',1,NULL,NULL,0,206,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(8,8,8,'الأنفال','Al-Anfal','Al-Anfal','Medinan','Al-Anfal',1,NULL,NULL,0,75,0,'Medinan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(9,9,9,'التوبة','At-Tawbah','At-Tawbah','Medinan','At-Tawbah',1,NULL,NULL,0,129,0,'Medinan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(10,10,10,'يونس','Yunus','Yunus','Meccan','Yunus',1,NULL,NULL,0,109,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(11,11,11,'هود','Hud','Hud','Meccan','Hud',1,NULL,NULL,0,123,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(12,12,12,'يوسف','Yusuf','Yusuf','Meccan','Yusuf',1,NULL,NULL,0,111,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(13,13,13,'الرعد','Ar-Ra''d','Ar-Ra''d','Medinan','Ar-Ra''d',1,NULL,NULL,0,43,0,'Medinan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(14,14,14,'إبراهيم','Ibrahim','Ibrahim','Meccan','Ibrahim',1,NULL,NULL,0,52,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(15,15,15,'الحجر','Al-Hijr','Al-Hijr','Meccan','Al-Hijr',1,NULL,NULL,0,99,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(16,16,16,'النحل','An-Nahl','An-Nahl','Meccan','An-Nahl',1,NULL,NULL,0,128,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(17,17,17,'الإسراء','Al-Isra','Al-Isra','Meccan','Al-Isra',1,NULL,NULL,0,111,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(18,18,18,'الكهف','Al-Kahf','Al-Kahf','Meccan','Al-Kahf',1,NULL,NULL,0,110,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(19,19,19,'مريم','Maryam','Maryam','Meccan','Maryam',1,NULL,NULL,0,98,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(20,20,20,'طه','Taha','Taha','Meccan','Taha',1,NULL,NULL,0,135,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(21,21,21,'الأنبياء','Al-Anbya','Al-Anbya','Meccan','Al-Anbya',1,NULL,NULL,0,112,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(22,22,22,'الحج','Al-Hajj','Al-Hajj','Medinan','Al-Hajj',1,NULL,NULL,0,78,0,'Medinan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(23,23,23,'المؤمنون','Al-Mu''minun','Al-Mu''minun','Meccan','Al-Mu''minun',1,NULL,NULL,0,118,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(24,24,24,'النور','An-Nur','An-Nur','Medinan','An-Nur',1,NULL,NULL,0,64,0,'Medinan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(25,25,25,'الفرقان','Al-Furqan','Al-Furqan','Meccan','Al-Furqan',1,NULL,NULL,0,77,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(26,26,26,'الشعراء','Ash-Shu''ara','Ash-Shu''ara','Meccan','Ash-Shu''ara',1,NULL,NULL,0,227,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(27,27,27,'النمل','An-Naml','An-Naml','Meccan','An-Naml',1,NULL,NULL,0,93,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(28,28,28,'القصص','Al-Qasas','Al-Qasas','Meccan','Al-Qasas',1,NULL,NULL,0,88,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(29,29,29,'العنكبوت','Al-''Ankabut','Al-''Ankabut','Meccan','Al-''Ankabut',1,NULL,NULL,0,69,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(30,30,30,'الروم','Ar-Rum','Ar-Rum','Meccan','Ar-Rum',1,NULL,NULL,0,60,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(31,31,31,'لقمان','Luqman','Luqman','Meccan','Luqman',1,NULL,NULL,0,34,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(32,32,32,'السجدة','As-Sajdah','As-Sajdah','Meccan','As-Sajdah',1,NULL,NULL,0,30,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(33,33,33,'الأحزاب','Al-Ahzab','Al-Ahzab','Medinan','Al-Ahzab',1,NULL,NULL,0,73,0,'Medinan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(34,34,34,'سبأ','Saba','Saba','Meccan','Saba',1,NULL,NULL,0,54,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(35,35,35,'فاطر','Fatir','Fatir','Meccan','Fatir',1,NULL,NULL,0,45,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(36,36,36,'يس','Ya-Sin','Ya-Sin','Meccan','Ya-Sin',1,NULL,NULL,0,83,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(37,37,37,'الصافات','As-Saffat','As-Saffat','Meccan','As-Saffat',1,NULL,NULL,0,182,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(38,38,38,'ص','Sad','Sad','Meccan','Sad',1,NULL,NULL,0,88,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(39,39,39,'الزمر','Az-Zumar','Az-Zumar','Meccan','Az-Zumar',1,NULL,NULL,0,75,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(40,40,40,'غافر','Ghafir','Ghafir','Meccan','Ghafir',1,NULL,NULL,0,85,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(41,41,41,'فصلت','Fussilat','Fussilat','Meccan','Fussilat',1,NULL,NULL,0,54,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(42,42,42,'الشورى','Ash-Shura','Ash-Shura','Meccan','Ash-Shura',1,NULL,NULL,0,53,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(43,43,43,'الزخرف','Az-Zukhruf','Az-Zukhruf','Meccan','Az-Zukhruf',1,NULL,NULL,0,89,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(44,44,44,'الدخان','Ad-Dukhan','Ad-Dukhan','Meccan','Ad-Dukhan',1,NULL,NULL,0,59,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(45,45,45,'الجاثية','Al-Jathiyah','Al-Jathiyah','Meccan','Al-Jathiyah',1,NULL,NULL,0,37,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(46,46,46,'الأحقاف','Al-Ahqaf','Al-Ahqaf','Meccan','Al-Ahqaf',1,NULL,NULL,0,35,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(47,47,47,'محمد','Muhammad','Muhammad','Medinan','Muhammad',1,NULL,NULL,0,38,0,'Medinan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(48,48,48,'الفتح','Al-Fath','Al-Fath','Medinan','Al-Fath',1,NULL,NULL,0,29,0,'Medinan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(49,49,49,'الحجرات','Al-Hujurat','Al-Hujurat','Medinan','Al-Hujurat',1,NULL,NULL,0,18,0,'Medinan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(50,50,50,'ق','Qaf','Qaf','Meccan','Qaf',1,NULL,NULL,0,45,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(51,51,51,'الذاريات','Adh-Dhariyat','Adh-Dhariyat','Meccan','Adh-Dhariyat',1,NULL,NULL,0,60,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(52,52,52,'الطور','At-Tur','At-Tur','Meccan','At-Tur',1,NULL,NULL,0,49,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(53,53,53,'النجم','An-Najm','An-Najm','Meccan','An-Najm',1,NULL,NULL,0,62,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(54,54,54,'القمر','Al-Qamar','Al-Qamar','Meccan','Al-Qamar',1,NULL,NULL,0,55,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(55,55,55,'الرحمن','Ar-Rahman','Ar-Rahman','Medinan','Ar-Rahman',1,NULL,NULL,0,78,0,'Medinan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(56,56,56,'الواقعة','Al-Waqi''ah','Al-Waqi''ah','Meccan','Al-Waqi''ah',1,NULL,NULL,0,96,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(57,57,57,'الحديد','Al-Hadid','Al-Hadid','Medinan','Al-Hadid',1,NULL,NULL,0,29,0,'Medinan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(58,58,58,'المجادلة','Al-Mujadila','Al-Mujadila','Medinan','Al-Mujadila',1,NULL,NULL,0,22,0,'Medinan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(59,59,59,'الحشر','Al-Hashr','Al-Hashr','Medinan','Al-Hashr',1,NULL,NULL,0,24,0,'Medinan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(60,60,60,'الممتحنة','Al-Mumtahanah','Al-Mumtahanah','Medinan','Al-Mumtahanah',1,NULL,NULL,0,13,0,'Medinan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(61,61,61,'الصف','As-Saf','As-Saf','Medinan','As-Saf',1,NULL,NULL,0,14,0,'Medinan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(62,62,62,'الجمعة','Al-Jumu''ah','Al-Jumu''ah','Medinan','Al-Jumu''ah',1,NULL,NULL,0,11,0,'Medinan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(63,63,63,'المنافقون','Al-Munafiqun','Al-Munafiqun','Medinan','Al-Munafiqun',1,NULL,NULL,0,11,0,'Medinan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(64,64,64,'التغابن','At-Taghabun','At-Taghabun','Medinan','At-Taghabun',1,NULL,NULL,0,18,0,'Medinan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(65,65,65,'الطلاق','At-Talaq','At-Talaq','Medinan','At-Talaq',1,NULL,NULL,0,12,0,'Medinan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(66,66,66,'التحريم','At-Tahrim','At-Tahrim','Medinan','At-Tahrim',1,NULL,NULL,0,12,0,'Medinan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(67,67,67,'الملك','Al-Mulk','Al-Mulk','Meccan','Al-Mulk',1,NULL,NULL,0,30,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(68,68,68,'القلم','Al-Qalam','Al-Qalam','Meccan','Al-Qalam',1,NULL,NULL,0,52,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(69,69,69,'الحاقة','Al-Haqqah','Al-Haqqah','Meccan','Al-Haqqah',1,NULL,NULL,0,52,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(70,70,70,'المعارج','Al-Ma''arij','Al-Ma''arij','Meccan','Al-Ma''arij',1,NULL,NULL,0,44,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(71,71,71,'نوح','Nuh','Nuh','Meccan','Nuh',1,NULL,NULL,0,28,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(72,72,72,'الجن','Al-Jinn','Al-Jinn','Meccan','Al-Jinn',1,NULL,NULL,0,28,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(73,73,73,'المزمل','Al-Muzzammil','Al-Muzzammil','Meccan','Al-Muzzammil',1,NULL,NULL,0,20,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(74,74,74,'المدثر','Al-Muddaththir','Al-Muddaththir','Meccan','Al-Muddaththir',1,NULL,NULL,0,56,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(75,75,75,'القيامة','Al-Qiyamah','Al-Qiyamah','Meccan','Al-Qiyamah',1,NULL,NULL,0,40,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(76,76,76,'الإنسان','Al-Insan','Al-Insan','Medinan','Al-Insan',1,NULL,NULL,0,31,0,'Medinan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(77,77,77,'المرسلات','Al-Mursalat','Al-Mursalat','Meccan','Al-Mursalat',1,NULL,NULL,0,50,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(78,78,78,'النبأ','An-Naba','An-Naba','Meccan','An-Naba',1,NULL,NULL,0,40,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(79,79,79,'النازعات','An-Nazi''at','An-Nazi''at','Meccan','An-Nazi''at',1,NULL,NULL,0,46,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(80,80,80,'عبس','''Abasa','''Abasa','Meccan','''Abasa',1,NULL,NULL,0,42,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(81,81,81,'التكوير','At-Takwir','At-Takwir','Meccan','At-Takwir',1,NULL,NULL,0,29,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(82,82,82,'الانفطار','Al-Infitar','Al-Infitar','Meccan','Al-Infitar',1,NULL,NULL,0,19,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(83,83,83,'المطففين','Al-Mutaffifin','Al-Mutaffifin','Meccan','Al-Mutaffifin',1,NULL,NULL,0,36,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(84,84,84,'الانشقاق','Al-Inshiqaq','Al-Inshiqaq','Meccan','Al-Inshiqaq',1,NULL,NULL,0,25,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(85,85,85,'البروج','Al-Buruj','Al-Buruj','Meccan','Al-Buruj',1,NULL,NULL,0,22,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(86,86,86,'الطارق','At-Tariq','At-Tariq','Meccan','At-Tariq',1,NULL,NULL,0,17,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(87,87,87,'الأعلى','Al-A''la','Al-A''la','Meccan','Al-A''la',1,NULL,NULL,0,19,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(88,88,88,'الغاشية','Al-Ghashiyah','Al-Ghashiyah','Meccan','Al-Ghashiyah',1,NULL,NULL,0,26,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(89,89,89,'الفجر','Al-Fajr','Al-Fajr','Meccan','Al-Fajr',1,NULL,NULL,0,30,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(90,90,90,'البلد','Al-Balad','Al-Balad','Meccan','Al-Balad',1,NULL,NULL,0,20,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(91,91,91,'الشمس','Ash-Shams','Ash-Shams','Meccan','Ash-Shams',1,NULL,NULL,0,15,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(92,92,92,'الليل','Al-Layl','Al-Layl','Meccan','Al-Layl',1,NULL,NULL,0,21,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(93,93,93,'الضحى','Ad-Duhaa','Ad-Duhaa','Meccan','Ad-Duhaa',1,NULL,NULL,0,11,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(94,94,94,'الشرح','Ash-Sharh','Ash-Sharh','Meccan','Ash-Sharh',1,NULL,NULL,0,8,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(95,95,95,'التين','At-Tin','At-Tin','Meccan','At-Tin',1,NULL,NULL,0,8,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(96,96,96,'العلق','Al-''Alaq','Al-''Alaq','Meccan','Al-''Alaq',1,NULL,NULL,0,19,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(97,97,97,'القدر','Al-Qadr','Al-Qadr','Meccan','Al-Qadr',1,NULL,NULL,0,5,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(98,98,98,'البينة','Al-Bayyinah','Al-Bayyinah','Medinan','Al-Bayyinah',1,NULL,NULL,0,8,0,'Medinan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(99,99,99,'الزلزلة','Az-Zalzalah','Az-Zalzalah','Medinan','Az-Zalzalah',1,NULL,NULL,0,8,0,'Medinan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(100,100,100,'العاديات','Al-''Adiyat','Al-''Adiyat','Meccan','Al-''Adiyat',1,NULL,NULL,0,11,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(101,101,101,'القارعة','Al-Qari''ah','Al-Qari''ah','Meccan','Al-Qari''ah',1,NULL,NULL,0,11,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(102,102,102,'التكاثر','At-Takathur','At-Takathur','Meccan','At-Takathur',1,NULL,NULL,0,8,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(103,103,103,'العصر','Al-''Asr','Al-''Asr','Meccan','Al-''Asr',1,NULL,NULL,0,3,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(104,104,104,'الهمزة','Al-Humazah','Al-Humazah','Meccan','Al-Humazah',1,NULL,NULL,0,9,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(105,105,105,'الفيل','Al-Fil','Al-Fil','Meccan','Al-Fil',1,NULL,NULL,0,5,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(106,106,106,'قريش','Quraysh','Quraysh','Meccan','Quraysh',1,NULL,NULL,0,4,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(107,107,107,'الماعون','Al-Ma''un','Al-Ma''un','Meccan','Al-Ma''un',1,NULL,NULL,0,7,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(108,108,108,'الكوثر','Al-Kawthar','Al-Kawthar','Meccan','Al-Kawthar',1,NULL,NULL,0,3,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(109,109,109,'الكافرون','Al-Kafirun','Al-Kafirun','Meccan','Al-Kafirun',1,NULL,NULL,0,6,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(110,110,110,'النصر','An-Nasr','An-Nasr','Medinan','An-Nasr',1,NULL,NULL,0,3,0,'Medinan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(111,111,111,'المسد','Al-Masad','Al-Masad','Meccan','Al-Masad',1,NULL,NULL,0,5,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(112,112,112,'الإخلاص','Al-Ikhlas','Al-Ikhlas','Meccan','Al-Ikhlas',1,NULL,NULL,0,4,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(113,113,113,'الفلق','Al-Falaq','Al-Falaq','Meccan','Al-Falaq',1,NULL,NULL,0,5,0,'Meccan');
INSERT INTO SurahTable(SurahLiteId,SurahId,SurahChpaterNo,SurahTitle,SurahAdditionalTitle,LanguaheTitle,SurahElevation,SurahAudibleTitle,SurahAudibleBookd,SurahMediaFolder,SurahThumbUrl,SurahIsActive,SUrahTotalAya,SurahNumberOfAyahDownloaded,SUrahAlternateLanguageRevelation) VALUES(114,114,114,'الناس','An-Nas','An-Nas','Meccan','An-Nas',1,NULL,NULL,0,6,0,'Meccan');
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(1,1001,2074,1,1);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(2,2075,2141,1,2);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(3,2142,2202,2,3);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(4,2203,2252,2,4);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(5,2253,3014,3,5);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(6,3015,3092,3,6);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(7,3093,3170,4,7);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(8,3171,4023,4,8);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(9,4024,4087,5,9);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(10,4088,4147,5,10);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(11,4148,5026,6,11);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(12,5027,5081,6,12);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(13,5082,6035,7,13);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(14,6036,6110,7,14);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(15,6111,6165,8,15);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(16,7001,7087,8,16);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(17,7088,7170,9,17);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(18,7171,8040,9,18);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(19,8041,9033,10,19);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(20,9034,9092,10,20);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(21,9093,10025,11,21);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(22,10026,11005,11,22);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(23,11006,11083,12,23);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(24,11084,12052,12,24);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(25,12053,13018,13,25);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(26,13019,14052,13,26);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(27,15001,16050,14,27);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(28,16051,16128,14,28);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(29,17001,17098,15,29);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(30,17099,18074,15,30);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(31,18075,19098,16,31);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(32,20001,20135,16,32);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(33,21001,21112,17,33);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(34,22001,22078,17,34);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(35,23001,24020,18,35);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(36,24021,25020,18,36);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(37,25021,26110,19,37);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(38,26111,27055,19,38);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(39,27056,28050,20,39);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(40,28051,29045,20,40);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(41,29046,31021,21,41);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(42,31022,33030,21,42);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(43,33031,34023,22,43);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(44,34024,36027,22,44);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(45,36028,37144,23,45);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(46,37145,39031,23,46);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(47,39032,40040,24,47);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(48,40041,41046,24,48);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(49,41047,43023,25,49);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(50,43024,45037,25,50);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(51,46001,48017,26,51);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(52,48018,51030,26,52);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(53,51031,54055,27,53);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(54,55001,57029,27,54);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(55,58001,61014,28,55);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(56,62001,66012,28,56);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(57,67001,71028,29,57);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(58,72001,77050,29,58);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(59,78001,86017,30,59);
INSERT INTO HIZBTABLE(HizbLiteId,HizbFrom,HizbTo,HizbJuzNo,HizbNo) VALUES(60,87001,114006,30,60);
INSERT INTO RECITERLISTTABLE(ReciterListLiteId,ReciterId,ReciterTitle,ReciterTitleEn,BookId,IsActive,ReciterThumpUrl) VALUES(1,1,'القارئ التجريبي','Sample Reciter',1,1,NULL);
INSERT INTO TRANSLATORTABLE(TranslatorId,TranslatorName,TranslatorIsActive,LanguagesTitleAr,TranslatorLanguageTitle) VALUES(1,'Abdullah Yusuf Ali (1934)','1','الإنجليزية','English');
INSERT INTO TRANSLATORTABLE(TranslatorId,TranslatorName,TranslatorIsActive,LanguagesTitleAr,TranslatorLanguageTitle) VALUES(2,'Marmaduke Pickthall (1930)','1','الإنجليزية','English');
INSERT INTO TranslationTable(TranslationId,TranslationLanguage,translationText,TranslatorId,TranslatorName,TranslationAYAId,TranslationCHAPTERId,TranslationVerseId) VALUES(1,'English','In the name of Allah, Most Gracious, Most Merciful.',1,'Abdullah Yusuf Ali (1934)',1,1,1);
INSERT INTO TranslationTable(TranslationId,TranslationLanguage,translationText,TranslatorId,TranslatorName,TranslationAYAId,TranslationCHAPTERId,TranslationVerseId) VALUES(2,'English','Praise be to Allah, the Cherisher and Sustainer of the worlds;',1,'Abdullah Yusuf Ali (1934)',2,1,2);
INSERT INTO TranslationTable(TranslationId,TranslationLanguage,translationText,TranslatorId,TranslatorName,TranslationAYAId,TranslationCHAPTERId,TranslationVerseId) VALUES(3,'English','Most Gracious, Most Merciful;',1,'Abdullah Yusuf Ali (1934)',3,1,3);
INSERT INTO TranslationTable(TranslationId,TranslationLanguage,translationText,TranslatorId,TranslatorName,TranslationAYAId,TranslationCHAPTERId,TranslationVerseId) VALUES(4,'English','Master of the Day of Judgment.',1,'Abdullah Yusuf Ali (1934)',4,1,4);
INSERT INTO TranslationTable(TranslationId,TranslationLanguage,translationText,TranslatorId,TranslatorName,TranslationAYAId,TranslationCHAPTERId,TranslationVerseId) VALUES(5,'English','Thee do we worship, and Thine aid we seek.',1,'Abdullah Yusuf Ali (1934)',5,1,5);
INSERT INTO TranslationTable(TranslationId,TranslationLanguage,translationText,TranslatorId,TranslatorName,TranslationAYAId,TranslationCHAPTERId,TranslationVerseId) VALUES(6,'English','Show us the straight way,',1,'Abdullah Yusuf Ali (1934)',6,1,6);
INSERT INTO TranslationTable(TranslationId,TranslationLanguage,translationText,TranslatorId,TranslatorName,TranslationAYAId,TranslationCHAPTERId,TranslationVerseId) VALUES(7,'English','The way of those on whom Thou hast bestowed Thy Grace, those whose (portion) is not wrath, and who go not astray.',1,'Abdullah Yusuf Ali (1934)',7,1,7);
INSERT INTO TranslationTable(TranslationId,TranslationLanguage,translationText,TranslatorId,TranslatorName,TranslationAYAId,TranslationCHAPTERId,TranslationVerseId) VALUES(8,'English','Say: He is Allah, the One and Only;',1,'Abdullah Yusuf Ali (1934)',1,112,6222);
INSERT INTO TranslationTable(TranslationId,TranslationLanguage,translationText,TranslatorId,TranslatorName,TranslationAYAId,TranslationCHAPTERId,TranslationVerseId) VALUES(9,'English','Allah, the Eternal, Absolute;',1,'Abdullah Yusuf Ali (1934)',2,112,6223);
INSERT INTO TranslationTable(TranslationId,TranslationLanguage,translationText,TranslatorId,TranslatorName,TranslationAYAId,TranslationCHAPTERId,TranslationVerseId) VALUES(10,'English','He begetteth not, nor is He begotten;',1,'Abdullah Yusuf Ali (1934)',3,112,6224);
INSERT INTO TranslationTable(TranslationId,TranslationLanguage,translationText,TranslatorId,TranslatorName,TranslationAYAId,TranslationCHAPTERId,TranslationVerseId) VALUES(11,'English','And there is none like unto Him.',1,'Abdullah Yusuf Ali (1934)',4,112,6225);
INSERT INTO TranslationTable(TranslationId,TranslationLanguage,translationText,TranslatorId,TranslatorName,TranslationAYAId,TranslationCHAPTERId,TranslationVerseId) VALUES(12,'English','Say: I seek refuge with the Lord of the Dawn',1,'Abdullah Yusuf Ali (1934)',1,113,6226);
INSERT INTO TranslationTable(TranslationId,TranslationLanguage,translationText,TranslatorId,TranslatorName,TranslationAYAId,TranslationCHAPTERId,TranslationVerseId) VALUES(13,'English','From the mischief of created things;',1,'Abdullah Yusuf Ali (1934)',2,113,6227);
INSERT INTO TranslationTable(TranslationId,TranslationLanguage,translationText,TranslatorId,TranslatorName,TranslationAYAId,TranslationCHAPTERId,TranslationVerseId) VALUES(14,'English','From the mischief of Darkness as it overspreads;',1,'Abdullah Yusuf Ali (1934)',3,113,6228);
INSERT INTO TranslationTable(TranslationId,TranslationLanguage,translationText,TranslatorId,TranslatorName,TranslationAYAId,TranslationCHAPTERId,TranslationVerseId) VALUES(15,'English','From the mischief of those who practise secret arts;',1,'Abdullah Yusuf Ali (1934)',4,113,6229);
INSERT INTO TranslationTable(TranslationId,TranslationLanguage,translationText,TranslatorId,TranslatorName,TranslationAYAId,TranslationCHAPTERId,TranslationVerseId) VALUES(16,'English','And from the mischief of the envious one as he practises envy.',1,'Abdullah Yusuf Ali (1934)',5,113,6230);
INSERT INTO TranslationTable(TranslationId,TranslationLanguage,translationText,TranslatorId,TranslatorName,TranslationAYAId,TranslationCHAPTERId,TranslationVerseId) VALUES(17,'English','Say: I seek refuge with the Lord and Cherisher of Mankind,',1,'Abdullah Yusuf Ali (1934)',1,114,6231);
INSERT INTO TranslationTable(TranslationId,TranslationLanguage,translationText,TranslatorId,TranslatorName,TranslationAYAId,TranslationCHAPTERId,TranslationVerseId) VALUES(18,'English','The King (or Ruler) of Mankind,',1,'Abdullah Yusuf Ali (1934)',2,114,6232);
INSERT INTO TranslationTable(TranslationId,TranslationLanguage,translationText,TranslatorId,TranslatorName,TranslationAYAId,TranslationCHAPTERId,TranslationVerseId) VALUES(19,'English','The god (or judge) of Mankind,-',1,'Abdullah Yusuf Ali (1934)',3,114,6233);
INSERT INTO TranslationTable(TranslationId,TranslationLanguage,translationText,TranslatorId,TranslatorName,TranslationAYAId,TranslationCHAPTERId,TranslationVerseId) VALUES(20,'English','From the mischief of the Whisperer (of Evil), who withdraws (after his whisper),-',1,'Abdullah Yusuf Ali (1934)',4,114,6234);
INSERT INTO TranslationTable(TranslationId,TranslationLanguage,translationText,TranslatorId,TranslatorName,TranslationAYAId,TranslationCHAPTERId,TranslationVerseId) VALUES(21,'English','(The same) who whispers into the hearts of Mankind,-',1,'Abdullah Yusuf Ali (1934)',5,114,6235);
INSERT INTO TranslationTable(TranslationId,TranslationLanguage,translationText,TranslatorId,TranslatorName,TranslationAYAId,TranslationCHAPTERId,TranslationVerseId) VALUES(22,'English','Among Jinns and among men.',1,'Abdullah Yusuf Ali (1934)',6,114,6236);
INSERT INTO MUFASSIRTABLE(MufassirsqlId,MufassirId,MufassirName) VALUES(1,1,'Sample Notes');
INSERT INTO TafseerTable(TafseerId,TafseerTitle,TafseerAltTitle,TafseerBookId,TafseerChapterId,TafseerChapterNo,TafseerVersNO,TafseerVerseTitle,TafseerMufassirId,TafseerLanguageId,TafseerText,TafseerTextAlternat,TafseerUrl,TafseerIsExternal,TafseerIsActive) VALUES(1,'The opening words','The opening words',1,1,1,1,'بِسْمِ ٱللَّهِ ٱلرَّحْمَٰنِ ٱلرَّحِيمِ',1,1,'Every chapter but one opens with these words; here they open the Book itself.','Every chapter but one opens with these words; here they open the Book itself.',NULL,0,1);
INSERT INTO TafseerMEDIATable(MediaTafseerLiteId,MediaTafseerId,MediaTafseerType,MediaTFUrl,MediaTFCaption,MediaTfIsExternalUrl,MediaTfTafseerID,MediaTFIdentifierId,MediaTfVersaNo,MediaTfChapterNo,MediaTfSizeMB,MediaTfDuration) VALUES(1,1,'Video','https://www.youtube.com/watch?v=tafsir00001','On the opening words',1,1,1,1,1,NULL,NULL);
INSERT INTO TafseerTable(TafseerId,TafseerTitle,TafseerAltTitle,TafseerBookId,TafseerChapterId,TafseerChapterNo,TafseerVersNO,TafseerVerseTitle,TafseerMufassirId,TafseerLanguageId,TafseerText,TafseerTextAlternat,TafseerUrl,TafseerIsExternal,TafseerIsActive) VALUES(2,'Praise','Praise',1,1,1,2,'ٱلْحَمْدُ لِلَّهِ رَبِّ ٱلْعَٰلَمِينَ',1,1,'Praise is given to the Lord of all that exists.','Praise is given to the Lord of all that exists.',NULL,0,1);
INSERT INTO TafseerTable(TafseerId,TafseerTitle,TafseerAltTitle,TafseerBookId,TafseerChapterId,TafseerChapterNo,TafseerVersNO,TafseerVerseTitle,TafseerMufassirId,TafseerLanguageId,TafseerText,TafseerTextAlternat,TafseerUrl,TafseerIsExternal,TafseerIsActive) VALUES(3,'Worship and help','Worship and help',1,1,1,5,'إِيَّاكَ نَعْبُدُ وَإِيَّاكَ نَسْتَعِينُ',1,1,'The servant names worship first, then asks for help.','The servant names worship first, then asks for help.',NULL,0,1);
INSERT INTO TafseerTable(TafseerId,TafseerTitle,TafseerAltTitle,TafseerBookId,TafseerChapterId,TafseerChapterNo,TafseerVersNO,TafseerVerseTitle,TafseerMufassirId,TafseerLanguageId,TafseerText,TafseerTextAlternat,TafseerUrl,TafseerIsExternal,TafseerIsActive) VALUES(4,'The One','The One',1,112,112,1,'قُلْ هُوَ ٱللَّهُ أَحَدٌ',1,1,'The chapter states the oneness of God in four short verses.','The chapter states the oneness of God in four short verses.',NULL,0,1);
INSERT INTO TafseerTable(TafseerId,TafseerTitle,TafseerAltTitle,TafseerBookId,TafseerChapterId,TafseerChapterNo,TafseerVersNO,TafseerVerseTitle,TafseerMufassirId,TafseerLanguageId,TafseerText,TafseerTextAlternat,TafseerUrl,TafseerIsExternal,TafseerIsActive) VALUES(5,'Refuge','Refuge',1,114,114,1,'قُلْ أَعُوذُ بِرَبِّ ٱلنَّاسِ',1,1,'The last chapter of the Book seeks refuge with the Lord of mankind.','The last chapter of the Book seeks refuge with the Lord of mankind.',NULL,0,1);
INSERT OR REPLACE INTO GrammerTable(GrammerId,GrammerDictionaryTitle,GrammerBookId,GrammerChapterId,GrammerChapterNo,GrammerVerseNo,GrammerMeaning,GrammerAlternateMeaning,GrammerOrder,GrammerIsActive) VALUES(1,'بِسْمِ',1,1,1,1,'باسم','In the name',1,1);
INSERT OR REPLACE INTO GrammerTable(GrammerId,GrammerDictionaryTitle,GrammerBookId,GrammerChapterId,GrammerChapterNo,GrammerVerseNo,GrammerMeaning,GrammerAlternateMeaning,GrammerOrder,GrammerIsActive) VALUES(2,'ٱللَّهِ',1,1,1,1,'الله','of Allah',2,1);
INSERT OR REPLACE INTO GrammerTable(GrammerId,GrammerDictionaryTitle,GrammerBookId,GrammerChapterId,GrammerChapterNo,GrammerVerseNo,GrammerMeaning,GrammerAlternateMeaning,GrammerOrder,GrammerIsActive) VALUES(3,'ٱلْحَمْدُ',1,1,1,2,'الثناء','All praise',1,1);
INSERT INTO RevelationTable(REVELATIONId,REVELATIONBookId,REVELATIONChapterId,REVELATIONChapterNo,REVELATIONVerseNo,REVELATIONExplanation,REVELATIONALTExp,REVELATIONIsActive) VALUES(1,1,112,112,1,'نزلت جوابا لمن سأل عن نسب الرب.','Revealed as an answer to those who asked about the lineage of the Lord.',1);
COMMIT;
