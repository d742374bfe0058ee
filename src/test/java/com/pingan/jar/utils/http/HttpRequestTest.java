package com.pingan.jar.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.jar.base.PinganBaseApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * The legacy Apache-HttpClient stack against a server on 127.0.0.1: how an answer's code and body
 * become a packet, the response type and the listener call.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    /**
     * Target of the parsed body: the success test shows "name" copied as text and a "vip" value of
     * "1" read as true.
     */
    public static class DemoPacket extends BaseReceivePacket {
        String name;
        boolean vip;
    }

    private HttpServer server;
    /**
     * Written by the test thread and read on the server's handler thread, so it is volatile.
     */
    private volatile String answer;
    private BaseReceivePacket finished;
    /**
     * Integer.MIN_VALUE means onHttpError was never called, so any real code, even 0, can be told
     * apart.
     */
    private int errorType = Integer.MIN_VALUE;

    private final BaseHttpController.HttpListener listener = new BaseHttpController.HttpListener() {
        @Override
        public void onHttpFinish(BaseReceivePacket packet) {
            finished = packet;
        }

        @Override
        public void onHttpError(int responsecode, Response response) {
            errorType = responsecode;
        }
    };

    @Before
    public void setUp() throws Exception {
        PinganBaseApplication.setIntstance(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port; param() reads the chosen one back through
        // getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/answer", exchange -> {
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // params ask for gzip by default, as the real server gives it
            String encoding = exchange.getRequestHeaders().getFirst("Accept-Encoding");
            // Compressing here makes the client's gzip decoding part of every test, since the
            // request asks for gzip by default.
            if (encoding != null && encoding.contains("gzip")) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                    gzip.write(bytes);
                }
                bytes = zipped.toByteArray();
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            // The length is taken after compression, so the header matches the bytes actually
            // written.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private HttpRequestParam param() {
        HttpRequestParam param = new HttpRequestParam();
        param.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/answer");
        param.setMethod(0);
        return param;
    }

    @Test
    public void successAnswerMapsBodyIntoPacketAndFinishes() throws Exception {
        answer = "{\"code\":0,\"message\":\"ok\",\"body\":{\"name\":\"n1\",\"vip\":\"1\"}}";
        HttpRequest request = new HttpRequest(listener, param(), DemoPacket.class);

        // httpRequestGet runs the request synchronously and only builds the Response; the listener
        // is not called until PostResult.
        Response response = request.httpRequestGet(request.getHttpRequestParam());

        assertEquals(0, response.getType());
        DemoPacket packet = (DemoPacket) response.getBaseReceivePacket();
        assertEquals("n1", packet.name);
        assertTrue(packet.vip);
        assertEquals("0", packet.getCode());
        assertEquals("ok", packet.getMessage());
        // getResult keeps the whole decompressed answer text, not just the body object.
        assertEquals(answer, packet.getResult());
        request.PostResult(response);
        assertEquals(packet, finished);
    }

    @Test
    public void serverErrorCodeBecomesTypeAndGoesToOnHttpError() throws Exception {
        // A non-zero code is copied into the Response type and kept as text in the packet's code.
        answer = "{\"code\":41767,\"message\":\"bad\"}";
        HttpRequest request = new HttpRequest(listener, param(), DemoPacket.class);

        Response response = request.httpRequestGet(request.getHttpRequestParam());

        assertEquals(41767, response.getType());
        assertEquals("41767", response.getBaseReceivePacket().getCode());
        request.PostResult(response);
        assertNull(finished);
        assertEquals(41767, errorType);
        // 41767 is always shown, with the server's message
        assertEquals("bad", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getAnswerWithoutCodeIsAnError() throws Exception {
        answer = "{\"message\":\"x\",\"body\":{}}";
        HttpRequest request = new HttpRequest(listener, param(), DemoPacket.class);

        // Without a code field the type is 3, even though the body is present.
        assertEquals(3, request.httpRequestGet(request.getHttpRequestParam()).getType());
    }

    @Test
    public void rootResultMapsTheWholeAnswer() throws Exception {
        answer = "{\"code\":0,\"message\":\"ok\",\"name\":\"root\"}";
        // The extra true maps fields from the root object instead of from "body", so "name" is
        // read beside code and message.
        HttpRequest request = new HttpRequest(listener, param(), DemoPacket.class, true);

        DemoPacket packet = (DemoPacket) request.httpRequestGet(request.getHttpRequestParam()).getBaseReceivePacket();

        assertEquals("root", packet.name);
        assertEquals("0", packet.getCode());
    }

    @Test
    public void strictResultRejectsSuccessWithoutBody() throws Exception {
        answer = "{\"code\":0,\"message\":\"ok\"}";
        // StrictJsonResult wraps the packet class and fails on a success answer that has no body.
        HttpRequest request = new HttpRequest(listener, param(), new StrictJsonResult(DemoPacket.class));

        // JSONException -> HttpException.JSON_ERROR
        assertEquals(2, request.httpRequestGet(request.getHttpRequestParam()).getType());
    }
}
