// Stand-in for Amazon S3: s3proxy serving the S3 API on 127.0.0.1 from a local folder, where each
// bucket is a sub-folder. Not the real S3; stubs/jets3t.properties points the program at it.
package stubs;

import java.io.File;
import java.net.URI;
import java.util.Properties;

import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStore;
import org.jclouds.blobstore.BlobStoreContext;

public class S3StandIn {

    public static final int PORT = 8092;
    public static final String[] BUCKETS = {"ingest-media", "ingest-import-log"};

    private final S3Proxy s3Proxy;

    private S3StandIn(S3Proxy s3Proxy) {
        this.s3Proxy = s3Proxy;
    }

    /** Starts s3proxy on the port with the buckets as folders under the given folder. */
    public static S3StandIn start(File folder, int port) throws Exception {
        folder.mkdirs();
        Properties properties = new Properties();
        properties.setProperty("jclouds.filesystem.basedir", folder.getAbsolutePath());
        BlobStore blobStore = ContextBuilder.newBuilder("filesystem").overrides(properties).build(BlobStoreContext.class).getBlobStore();
        for (String bucket : BUCKETS) {
            blobStore.createContainerInLocation(null, bucket);
        }
        S3Proxy s3Proxy = S3Proxy.builder().blobStore(blobStore).endpoint(URI.create("http://127.0.0.1:" + port))
            .awsAuthentication(AuthenticationType.NONE, null, null).build();
        s3Proxy.start();
        while (!s3Proxy.getState().equals("STARTED")) {
            Thread.sleep(10);
        }
        return new S3StandIn(s3Proxy);
    }

    public void stop() throws Exception {
        s3Proxy.stop();
    }
}
