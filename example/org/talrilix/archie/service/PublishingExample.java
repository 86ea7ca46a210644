/*
 * Drives a running publishing service from start to finish, using the WSDL address given as the
 * first argument and the token "example" for every call. It reports two texts as received and
 * marks a test sample for publication. It then reports the returned sample bytes as published text
 * and prints the received, awaiting and today's published lists.
 */
package org.talrilix.archie.service;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.net.URL;
import java.time.LocalDate;
import java.util.Date;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.namespace.QName;

/** Reports content and a test sample, publishes the sample, and prints what the service lists. */
public class PublishingExample {

    /**
     * @param args the service's WSDL address
     */
    public static void main(String[] args) throws Exception {
        Publishing port = new PublishingService(new URL(args[0]),
                new QName(Publishing.TARGET_NAMESPACE, Publishing.SERVICE_NAME)).getPublishingPort();
        port.contentReceived("example", "first manuscript");
        port.contentReceived("example", "second manuscript");
        byte[] sample = port.markTestSampleForPublication("example", 2, 1, new Date(), 0, 1);
        port.contentPublished("example", new String(sample, UTF_8));

        DatatypeFactory dates = DatatypeFactory.newInstance();
        // The range covers the whole local day, from midnight through its last millisecond, and
        // neither string names a time zone.
        String today = LocalDate.now().toString();
        byte[] published = port.getPublishedContent("example", dates.newXMLGregorianCalendar(today + "T00:00:00"),
                dates.newXMLGregorianCalendar(today + "T23:59:59.999"));
        System.out.println("Received:\n" + new String(port.getReceivedContent("example"), UTF_8));
        System.out.println("Awaiting publication:\n" + new String(port.getContentForPublication("example"), UTF_8));
        System.out.println("Published today:\n" + new String(published, UTF_8));
    }
}
