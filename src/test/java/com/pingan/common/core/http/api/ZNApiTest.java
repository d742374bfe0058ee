/*
 * Checks ZNApi's request building through Probe, a subclass whose fields cover each @ApiParam
 * case. getRequestMap collects the annotated fields, adds the sid and umId set in CoreConfig, and
 * MD5-hashes fields marked md5Signed. createPart turns a file URI into a multipart part, and
 * getUrl joins a host from EnvConfig with a path.
 */
package com.pingan.common.core.http.api;

import static com.pingan.common.core.http.core.HttpCoreTest.md5;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.http.core.CoreConfig;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.UploadFileEntity;
import com.pingan.common.core.http.model.ZNResp;

import io.reactivex.Flowable;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import paokhttp3.MultipartBody;

@RunWith(RobolectricTestRunner.class)
public class ZNApiTest {

    /**
     * Only its fields matter here; these tests never reach build().
     */
    static class Probe extends ZNApi<ZNResp> {
        @ApiParam
        String courseId = "c1";
        @ApiParam
        String keyword = "";
        /**
         * Optional and empty, so it is left out of the map.
         */
        @ApiParam(required = false)
        String tag = "";
        /**
         * Sent as the MD5 of its value, which is compared with HttpCoreTest.md5.
         */
        @ApiParam(md5Signed = true)
        String pwd = "secret";
        /**
         * Has no annotation, so it is never sent.
         */
        String path = "/tmp/x";

        @Override
        public Flowable<ZNResp> build() {
            throw new UnsupportedOperationException();
        }
    }

    @Test
    public void requestMapHoldsTheApiParamFieldsAndTheCommonParameters() throws Exception {
        // Common parameters that the map adds alongside the annotated fields.
        CoreConfig.setSid("S1");
        CoreConfig.setUmId("U1");

        Map<String, String> map = new Probe().getRequestMap();

        assertEquals("c1", map.get("courseId"));
        // a required parameter is sent even when empty, an optional one is left out
        assertEquals("", map.get("keyword"));
        assertFalse(map.containsKey("tag"));
        assertFalse(map.containsKey("path"));
        assertEquals(md5("secret"), map.get("pwd"));
        assertEquals("S1", map.get("sid"));
        assertEquals("U1", map.get("umId"));
    }

    @Test
    public void fileGivenByAFileUriBecomesAPart() throws Exception {
        File file = File.createTempFile("avatar", ".png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});

        MultipartBody.Part part =
                new Probe().createPart(new UploadFileEntity(Uri.fromFile(file), file.getPath(), "imgFile"));

        // The part's body length equals the three bytes written to the file.
        assertEquals(3, part.body().contentLength());
    }

    @Test
    public void urlIsTheHostFromTheEnvSettingPlusThePath() {
        // Loads the environment tables that getUrl reads its host from.
        EnvConfig.init(RuntimeEnvironment.getApplication());

        assertEquals("http://127.0.0.1:8080/learn-login/x.do",
                new Probe().getUrl(HttpCore.HostType.SERVER_HOST_LOGIN, "/learn-login/x.do"));
        // every environment table points every host at this machine
        for (String env : new String[]{"stg1", "stg5", "beta", "prd"}) {
            Map<String, String> table = EnvConfig.getConfigMap(env);
            assertEquals(env, table.get("ENV_NAME"));
            for (HttpCore.HostType type : HttpCore.HostType.values()) {
                assertTrue(env + " " + type, table.get(type.getTag()).startsWith("http://127.0.0.1:"));
            }
        }
    }
}
