/*
 * Provides a JAX-WS client for the Publishing contract. A static initializer resolves the WSDL
 * address once into a shared field. The no-argument constructor passes that address along with a
 * QName built from Publishing's constants. The port getters then return a Publishing proxy for the
 * PublishingPort endpoint.
 */
package org.talrilix.archie.service;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "PublishingService", targetNamespace = "http://archie.talrilix.org/service", wsdlLocation =
        "http://test.publishing.example/jboss-net/services/PublishingService?WSDL")
public class PublishingService
        extends Service {

    /**
     * Set only by the static block; it is null when the address could not be parsed.
     */
    private static final URL PUBLISHINGSERVICE_WSDL_LOCATION;

    private static final Logger logger = Logger.getLogger(PublishingService.class.getName());

    static {
        URL url = null;
        try {
            // The spec is absolute, so the base URL does not change the result. It may be null, which
            // getResource returns when nothing is found.
            url = new URL(PublishingService.class.getResource("."),
                    "http://test.publishing.example/jboss-net/services/PublishingService?WSDL");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: '" +
                    "https://publishing.example/jboss-net/services/PublishingService" +
                    "?WSDL" + "', retrying as a local file");
            logger.warning(e.getMessage());
        }
        PUBLISHINGSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets a caller supply its own WSDL location and service name instead of the built-in ones.
     */
    public PublishingService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public PublishingService() {
        super(PUBLISHINGSERVICE_WSDL_LOCATION, new QName(Publishing.TARGET_NAMESPACE, Publishing.SERVICE_NAME));
    }

    @WebEndpoint(name = "PublishingPort")
    public Publishing getPublishingPort() {
        // The port QName shares the interface's namespace; only the local part names the port.
        return super.getPort(new QName(Publishing.TARGET_NAMESPACE, "PublishingPort"), Publishing.class);
    }

    @WebEndpoint(name = "PublishingPort")
    public Publishing getPublishingPort(WebServiceFeature[] features) {
        // Performs the same lookup, with the given features applied to the returned proxy.
        return super.getPort(new QName(Publishing.TARGET_NAMESPACE, "PublishingPort"), Publishing.class,
                features);
    }

}
