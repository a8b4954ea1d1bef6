/*
 * Groups one page number with its chapters and verses, keeping both lists as the references handed
 * to the setters.
 */
package ae.soldavik.quraan.model;

import java.util.List;

public class PageWRT {
    private List<ChapterWRTPage> Chapter;
    private int PageNumber;
    /**
     * Separate from the Versedetails list that each ChapterWRTPage holds; nothing here links the
     * two.
     */
    private List<VersaWRTPage> Versedetails;

    public List<ChapterWRTPage> getChapter() {
        return Chapter;
    }

    public int getPageNumber() {
        return PageNumber;
    }

    public List<VersaWRTPage> getVersedetails() {
        return Versedetails;
    }

    public void setChapter(List<ChapterWRTPage> chapter) {
        Chapter = chapter;
    }

    public void setPageNumber(int pageNumber) {
        PageNumber = pageNumber;
    }

    public void setVersedetails(List<VersaWRTPage> versedetails) {
        Versedetails = versedetails;
    }
}
