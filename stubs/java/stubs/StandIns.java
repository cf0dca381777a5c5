// Starts the stand-ins for a manual run of the program, not the real hosts: the HM service stand-in
// (HMServiceStandIn) on 127.0.0.1:8091. It runs until the process is stopped.
package stubs;

public class StandIns {

    public static void main(String[] args) throws Exception {
        HMServiceStandIn.startOnce();
        System.out.println("HM service stand-in on http://127.0.0.1:8091/hmservice");
        Thread.currentThread().join();
    }
}
