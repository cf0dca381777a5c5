// Starts the stand-ins for a manual run of the program, not the real hosts: the HM service stand-in
// (HMServiceStandIn) on 127.0.0.1:8091 and the S3 stand-in (S3StandIn) on 127.0.0.1:8092, whose
// buckets are folders under target/s3. It runs until the process is stopped.
package stubs;

public class StandIns {

    public static void main(String[] args) throws Exception {
        HMServiceStandIn.startOnce();
        S3StandIn.start(new java.io.File("target/s3"), S3StandIn.PORT);
        System.out.println("HM service stand-in on http://127.0.0.1:8091/hmservice, S3 stand-in on http://127.0.0.1:8092 (target/s3)");
        Thread.currentThread().join();
    }
}
