package com.pingan.module.course_detail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ZalviNia.ZalviNiaEntry;
import com.ZalviNia.ZalviNiaWebAppActivity;
import com.pingan.common.core.env.EnvConfig;
import com.pingan.module.course_detail.controller.AuthController;
import com.pingan.module.course_detail.sdkface.SDKUserInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The feature switches (job 43) load when the page attaches the SDK's user. */
@RunWith(RobolectricTestRunner.class)
public class ZNSDKManagerAttachUserTest {

    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void attachingTheUserLoadsStudySignAndSupervise() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/learn/app/queryVasOperation2NativeList.do", exchange -> {
            // answered gzipped, as the request asks
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(body)) {
                gzip.write(("{\"code\":0,\"message\":\"\",\"body\":{\"study_sign_function\":1,"
                        + "\"course_supervise_function\":1}}").getBytes(StandardCharsets.UTF_8));
            }
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(200, body.size());
            body.writeTo(exchange.getResponseBody());
            exchange.close();
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ZalviNiaEntry entry = Robolectric.buildActivity(ZalviNiaEntry.class, launch).setup().get();
        Robolectric.buildActivity(ZalviNiaWebAppActivity.class, shadowOf(entry).getNextStartedActivity()).setup();
        Field field = EnvConfig.class.getDeclaredField("configMap");
        field.setAccessible(true);
        ((Map<String, String>) field.get(null)).put("SERVER_HOST", "http://127.0.0.1:" + server.getAddress().getPort());

        SDKUserInfo user = new SDKUserInfo();
        user.setSid("sid-1");
        user.setUmid("umid-1");
        ZNSDKManager.getInstance().attachUser(user);
        for (int i = 0; i < 100 && !AuthController.getInstance().istudySignEnable(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(AuthController.getInstance().istudySignEnable());
        assertTrue(AuthController.getInstance().isCourseSuperviseEnable());
    }
}
