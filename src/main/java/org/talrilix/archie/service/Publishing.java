/*
 * Declares the SOAP contract of a publishing service as an RPC-style JAX-WS interface that a
 * generated client proxy implements. Every operation takes a token string as its first part and
 * returns a raw byte array, which the caller must interpret. Two operations query by a start and
 * end calendar, two take only the token, two report content back as a string, and one marks a test
 * sample from counts, a date and a licence type. The constants let the client class build its
 * service and port names.
 */
package org.talrilix.archie.service;

import java.util.Date;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * The name and namespace here must match the port name and TARGET_NAMESPACE used when a client
 * requests this interface as a port.
 */
@WebService(name = "Publishing", targetNamespace = "http://archie.talrilix.org/service")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface Publishing {

    /**
     * Repeats the namespace literal from the annotation above; keep the two equal, because the
     * client builds its QNames from this field.
     */
    String TARGET_NAMESPACE = "http://archie.talrilix.org/service";
    /**
     * Local part of the service QName that the client's no-argument constructor uses.
     */
    String SERVICE_NAME = "PublishingService";

    /**
     * Returns the content published between the given dates.
     * @return the published content
     */
    @WebMethod
    @WebResult(partName = "return")
    byte[] getPublishedContent(
            @WebParam(partName = "token", name = "token")
            String token,
            @WebParam(partName = "startDate", name = "startDate")
            XMLGregorianCalendar startDate,
            @WebParam(partName = "endDate", name = "endDate")
            XMLGregorianCalendar endDate);

    /**
     * Takes the same token and date-range parts as getPublishedContent, so one pair of calendars
     * can drive both queries.
     */
    @WebMethod
    @WebResult(partName = "return")
    byte[] getPublishedTranslations(
            @WebParam(partName = "token", name = "token")
            String token,
            @WebParam(partName = "startDate", name = "startDate")
            XMLGregorianCalendar startDate,
            @WebParam(partName = "endDate", name = "endDate")
            XMLGregorianCalendar endDate);

    /**
     * Returns the content awaiting publication.
     */
    @WebMethod
    @WebResult(partName = "return")
    byte[] getContentForPublication(@WebParam(partName = "token", name = "token")
                                    String token);

    /**
     * Returns the content that has been received.
     */
    @WebMethod
    @WebResult(partName = "return")
    byte[] getReceivedContent(@WebParam(partName = "token", name = "token")
                              String token);


    /**
     * Reports publishing activity for the given content.
     */
    @WebMethod
    @WebResult(partName = "return")
    byte[] contentPublished(@WebParam(partName = "token", name = "token")
                            String token, @WebParam(partName = "publishedContent", name = "publishedContent")
                            String publishedContent);

    /**
     * Reports the receipt of the given content.
     */
    @WebMethod
    @WebResult(partName = "return")
    byte[] contentReceived(@WebParam(partName = "token", name = "token")
                           String token, @WebParam(partName = "receivedContent", name = "receivedContent")
                           String receivedContent);

    /**
     * Unlike the other date parameters, earliestDeliveryDate is a java.util.Date rather than an
     * XMLGregorianCalendar, and the counts and licence type are sent as plain ints.
     */
    @WebMethod
    @WebResult(partName = "return")
    byte[] markTestSampleForPublication(@WebParam(partName = "token", name = "token")
                                        String token, @WebParam(partName = "nReviews", name = "nReviews")
                                        int nReviews, @WebParam(partName = "nTranslations", name = "nTranslations")
                                        int nTranslations, @WebParam(partName = "earliestDeliveryDate", name
            = "earliestDeliveryDate")
                                        Date earliestDeliveryDate, @WebParam(partName = "nDeletedProtocols",
                                                                             name = "nDeletedProtocols")
                                        int nDeletedProtocols,
                                        @WebParam(partName = "licenceType", name = "licenceType")
            int licenceType);

}
