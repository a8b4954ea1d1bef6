/*
 * Pairs a reciter id with a chapter number as a plain mutable carrier. Both fields read 0 until
 * they are set.
 */
package ae.soldavik.quraan.model;

public class SurahDownloadRequest {

    int reciterId;
    int chapterNo;

    public int getChapterNo() {
        return chapterNo;
    }

    public int getReciterId() {
        return reciterId;
    }

    public void setChapterNo(int chapterNo) {
        this.chapterNo = chapterNo;
    }

    public void setReciterId(int reciterId) {
        this.reciterId = reciterId;
    }
}
