package org.talrilix.archie.service;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.jws.WebService;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.Endpoint;

/**
 * Stands in for the remote publishing server, which can't be had here. It keeps what each token
 * sends in memory and answers from it: texts come back as UTF-8, one per line.
 */
@WebService(endpointInterface = "org.talrilix.archie.service.Publishing", serviceName = "PublishingService",
        portName = "PublishingPort", targetNamespace = "http://archie.talrilix.org/service")
public class PublishingStub implements Publishing {

    /** A received, awaiting or published text, and when it was recorded. */
    private record Item(String state, String text, boolean translation, long time) {

        boolean published(XMLGregorianCalendar startDate, XMLGregorianCalendar endDate) {
            return state.equals("published") && time >= startDate.toGregorianCalendar().getTimeInMillis()
                    && time <= endDate.toGregorianCalendar().getTimeInMillis();
        }
    }

    private final Map<String, List<Item>> items = new HashMap<>();

    /**
     * Publishes the stand-in and prints its WSDL's address.
     * @param args the port, 8080 without one
     */
    public static void main(String[] args) {
        String address = "http://127.0.0.1:" + (args.length > 0 ? args[0] : "8080")
                + "/jboss-net/services/PublishingService";
        Endpoint.publish(address, new PublishingStub());
        System.out.println(address + "?WSDL");
    }

    private List<Item> items(String token) {
        return items.computeIfAbsent(token, t -> new ArrayList<>());
    }

    private byte[] list(String token, Predicate<Item> which) {
        return items(token).stream().filter(which).map(Item::text).collect(Collectors.joining("\n")).getBytes(UTF_8);
    }

    private byte[] add(String token, String state, String text, boolean translation) {
        items(token).add(new Item(state, text, translation, System.currentTimeMillis()));
        return text.getBytes(UTF_8);
    }

    @Override
    public synchronized byte[] getPublishedContent(String token, XMLGregorianCalendar startDate,
            XMLGregorianCalendar endDate) {
        return list(token, i -> i.published(startDate, endDate));
    }

    @Override
    public synchronized byte[] getPublishedTranslations(String token, XMLGregorianCalendar startDate,
            XMLGregorianCalendar endDate) {
        return list(token, i -> i.translation() && i.published(startDate, endDate));
    }

    @Override
    public synchronized byte[] getContentForPublication(String token) {
        return list(token, i -> i.state().equals("awaiting"));
    }

    @Override
    public synchronized byte[] getReceivedContent(String token) {
        return list(token, i -> i.state().equals("received"));
    }

    @Override
    public synchronized byte[] contentPublished(String token, String publishedContent) {
        Item awaiting = items(token).stream()
                .filter(i -> i.state().equals("awaiting") && i.text().equals(publishedContent)).findFirst().orElse(null);
        items(token).remove(awaiting);
        return add(token, "published", publishedContent, awaiting != null && awaiting.translation());
    }

    @Override
    public synchronized byte[] contentReceived(String token, String receivedContent) {
        return add(token, "received", receivedContent, false);
    }

    @Override
    public synchronized byte[] markTestSampleForPublication(String token, int nReviews, int nTranslations,
            Date earliestDeliveryDate, int nDeletedProtocols, int licenceType) {
        return add(token, "awaiting", "test sample: " + nReviews + " reviews, " + nTranslations
                + " translations, delivery " + earliestDeliveryDate.toInstant() + ", " + nDeletedProtocols
                + " deleted protocols, licence type " + licenceType, nTranslations > 0);
    }
}
