// Writes to stdout the SQL that fills fdbQuraan.db's VERSATable with all 6,236 verses, from the npm
// packages quran-json 3.1.2 (dist/quran.json: the Uthmani text) and quran-meta 6.0.17 (Hafs pages),
// installed in the folder given as the argument. Run after fdbQuraan.sql, from the project root:
//   node src/main/assets-src/fdbQuraanVersa.mjs /tmp/qgen | sqlite3 src/main/assets/fdbQuraan.db
// The chapter columns come from fdbQuraan.sql's SurahTable. Before writing, it checks fdbQuraan.sql's
// HIZBTABLE starts, ends and juz and SurahTable's SurahElevation against quran-meta, and stops on a
// difference.
import { readFileSync } from "node:fs";
import { join } from "node:path";
import { pathToFileURL } from "node:url";

const dir = process.argv[2];
const quran = JSON.parse(readFileSync(join(dir, "node_modules/quran-json/dist/quran.json"), "utf8"));
const meta = await import(pathToFileURL(join(dir, "node_modules/quran-meta/dist/hafs.js")));
const sql = readFileSync(new URL("fdbQuraan.sql", import.meta.url), "utf8");

const wrong = [];
for (const m of sql.matchAll(/INSERT INTO HIZBTABLE\(.*\) VALUES\((\d+),(\d+),(\d+),(\d+),(\d+)\);/g)) {
  const first = meta.getRubAlHizbMeta(4 * m[5] - 3), last = meta.getRubAlHizbMeta(4 * m[5]);
  const want = [first.first[0] * 1000 + first.first[1], last.last[0] * 1000 + last.last[1], first.juz];
  if (want.join() !== [m[2], m[3], m[4]].join()) wrong.push(`hizb ${m[5]}: ${m.slice(2, 5)}, quran-meta ${want}`);
}
for (const m of sql.matchAll(/INSERT INTO SurahTable\(.*\) VALUES\((\d+),\d+,\d+,(?:'(?:[^']|'')*',){3}'([^']*)'/g)) {
  const want = meta.getSurahMeta(+m[1]).isMeccan ? "Meccan" : "Medinan";
  if (m[2] !== want) wrong.push(`surah ${m[1]}: ${m[2]}, quran-meta ${want}`);
}
if (wrong.length) {
  console.error(wrong.join("\n"));
  process.exit(1);
}

// The search column: the text folded as QuranDataManager.normalizeArabicText folds a typed query.
const fold = (text) => text
  .replace(/[\u0610-\u061a\u06d6-\u06ed\u0640\u064b-\u065f\u0670]/g, "")
  .replace(/\u0624/g, "\u0648").replace(/\u0629/g, "\u0647").replace(/[\u064a\u0626]/g, "\u0649")
  .replace(/[\u0622\u0623\u0625]/g, "\u0627");
const q = (text) => "'" + text.replace(/'/g, "''") + "'";

const out = ["BEGIN;", "CREATE TEMP TABLE verse(id INTEGER, chapter INTEGER, verse INTEGER, text TEXT, page INTEGER, folded TEXT);"];
let id = 0;
for (const surah of quran) {
  for (const verse of surah.verses) {
    id++;
    const page = meta.findPage(surah.id, verse.id);
    out.push(`INSERT INTO verse VALUES(${id},${surah.id},${verse.id},${q(verse.text)},${page},${q(fold(verse.text))});`);
  }
}
out.push("INSERT INTO VERSATable(VersaLiteId,VersaId,VersaTitle,VerseNumber,VersaChapterNumber,VERSEAlterNateVersaTitle,VesreAdditionalVersaTitle,VersaChapterId,VersaRepeatCount,VersaMediaFolder,VersaIsActive,VersaTotalCount,VersaHasBookMark,VersaBookMark,VersaPageNumber,VersaChapterTitle,VersaDirectrisiticTitle,VersaAlterNateTitle)"
  + " SELECT id,id,text,verse,chapter,NULL,NULL,chapter,0,NULL,1,SUrahTotalAya,0,NULL,page,SurahTitle,folded,SurahAdditionalTitle"
  + " FROM verse JOIN SurahTable ON SurahChpaterNo = chapter ORDER BY id;");
out.push("COMMIT;");
console.log(out.join("\n"));
