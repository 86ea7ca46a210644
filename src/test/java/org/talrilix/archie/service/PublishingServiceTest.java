/*
 * Publishes PublishingStub as an in-process JAX-WS endpoint on a free loopback port, builds a
 * PublishingService client from that endpoint's WSDL, and checks each operation through that
 * client. All tests share the static endpoint, service and client, so each test uses its own token
 * to keep its stored texts apart from the others. The endpoint stops after the last test.
 */
package org.talrilix.archie.service;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.ws.Endpoint;
import javax.xml.ws.WebServiceFeature;
import javax.xml.ws.soap.AddressingFeature;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Runs each job through PublishingService against the stand-in server on a free local port. */
public class PublishingServiceTest {

    private static int port;
    private static Endpoint endpoint;
    private static PublishingService service;
    private static Publishing publishing;

    @BeforeClass
    public static void publish() throws Exception {
        // Port 0 asks the system for a free port, and the socket is closed right away so the
        // endpoint can bind the same number.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String address = "http://127.0.0.1:" + port + "/jboss-net/services/PublishingService";
        endpoint = Endpoint.publish(address, new PublishingStub());
        service = new PublishingService(new URL(address + "?WSDL"),
                new QName(Publishing.TARGET_NAMESPACE, Publishing.SERVICE_NAME));
        publishing = service.getPublishingPort();
    }

    @AfterClass
    public static void stop() {
        endpoint.stop();
    }

    private static String text(byte[] bytes) {
        return new String(bytes, UTF_8);
    }

    /**
     * Moves the current local time by whole days, so day(-1) to day(1) covers anything recorded
     * during the run, while day(-2) to day(-1) ends a day before now.
     */
    private static XMLGregorianCalendar day(int fromToday) throws Exception {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.add(Calendar.DATE, fromToday);
        return DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
    }

    @Test
    public void builtInAddressReachesTheServerThroughTheProxyProperties() {
        // The JDK's HTTP proxy properties send the no-argument service's requests to the local
        // stub, whatever host its built-in address names. The text is then read back through the
        // ordinary client to show that it arrived.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        try {
            new PublishingService().getPublishingPort().contentReceived("proxy", "by proxy");
        } finally {
            // These are cleared in finally so that later tests in this JVM connect directly even
            // when the call throws.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        assertEquals("by proxy", text(publishing.getReceivedContent("proxy")));
    }

    @Test
    public void givenWsdlLocationOpensAPortWithFeatures() {
        Publishing addressed = service.getPublishingPort(new WebServiceFeature[] {new AddressingFeature()});
        assertEquals("addressed", text(addressed.contentReceived("feature", "addressed")));
    }

    @Test
    public void receivedContentIsListedPerToken() {
        publishing.contentReceived("received", "first");
        publishing.contentReceived("received", "second");
        // Texts for one token come back joined by newlines in the order they were sent, and an
        // unknown token yields zero bytes.
        assertEquals("first\nsecond", text(publishing.getReceivedContent("received")));
        assertEquals(0, publishing.getReceivedContent("nobody").length);
    }

    @Test
    public void markedTestSampleAwaitsPublication() {
        String sample = text(publishing.markTestSampleForPublication("marked", 3, 0, new Date(0), 4, 2));
        assertEquals("test sample: 3 reviews, 0 translations, delivery 1970-01-01T00:00:00Z, 4 deleted protocols,"
                + " licence type 2", sample);
        assertEquals(sample, text(publishing.getContentForPublication("marked")));
    }

    @Test
    public void publishedContentIsListedWithinItsDateRange() throws Exception {
        assertEquals("news", text(publishing.contentPublished("published", "news")));
        assertEquals("news", text(publishing.getPublishedContent("published", day(-1), day(1))));
        assertEquals("", text(publishing.getPublishedContent("published", day(-2), day(-1))));
    }

    @Test
    public void publishedSampleWithTranslationsIsAPublishedTranslation() throws Exception {
        String sample = text(publishing.markTestSampleForPublication("translated", 1, 2, new Date(), 0, 1));
        publishing.contentPublished("translated", sample);
        publishing.contentPublished("translated", "plain");
        // Publishing the sample takes it off the awaiting list. Only the sample counts as a
        // translation, because it was marked with two translations and the plain text was never
        // marked.
        assertEquals("", text(publishing.getContentForPublication("translated")));
        assertEquals(sample, text(publishing.getPublishedTranslations("translated", day(-1), day(1))));
    }
}
