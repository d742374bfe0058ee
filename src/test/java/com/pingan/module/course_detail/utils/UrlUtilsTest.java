/*
 * Checks UrlUtils in two ways. Appending a parameter puts '?' before the first one and '&' before
 * later ones. Reading a parameter finds it in a query that follows a '#' route, and returns null
 * for an absent name.
 */
package com.pingan.module.course_detail.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

    @Test
    public void addsFirstAndFurtherParams() {
        String url = UrlUtils.addUrlParam("http://127.0.0.1/exam/newExamResult/7", "fromPage", "MyLearnTrack");
        assertEquals("http://127.0.0.1/exam/newExamResult/7?fromPage=MyLearnTrack", url);
        // The second call sees the '?' already present in url, so it joins paperNo with '&'.
        assertEquals(url + "&paperNo=p1", UrlUtils.addUrlParam(url, "paperNo", "p1"));
    }

    @Test
    public void readsParamsOfHashRoutesAndMissesAbsentOnes() {
        String url = "http://127.0.0.1/app/pages/#/richText?source=externalLink&sid=abc";
        assertEquals("externalLink", UrlUtils.getUrlParam(url, "source"));
        assertEquals("abc", UrlUtils.getUrlParam(url, "sid"));
        assertNull(UrlUtils.getUrlParam(url, "id"));
        // A URL with no query at all also yields null rather than failing.
        assertNull(UrlUtils.getUrlParam("http://127.0.0.1/index.html", "sid"));
    }
}
