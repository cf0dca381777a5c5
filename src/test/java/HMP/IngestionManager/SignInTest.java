/*
 * Checks sign-in and the client version check against the HTTP service that
 * HMServiceStandIn.startOnce starts once for the JVM. With the right password, the demo account
 * gets a token and OK ingestion details carrying the account and S3 details. A wrong password gets
 * no token and INVALID_LOGIN details, and an older client version gets UPDATE_VERSION with the
 * current version and no account.
 */
package HMP.IngestionManager;

import static org.junit.jupiter.api.Assertions.*;

import HMP.IngestionManager.HMServiceClasses.ResponseIngestionDetails;
import HMP.IngestionManager.HMServiceClasses.ResponseServiceToken;
import HMP.IngestionManager.HMServiceClasses.ResponseTypeEnum;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import stubs.HMServiceStandIn;

class SignInTest {

    @BeforeAll
    static void startService() throws Exception {
        HMServiceStandIn.startOnce();
    }

    @Test
    void rightPasswordGivesTheAccountAndS3Details() {
        HMServiceUtility service = new HMServiceUtility();
        assertNotNull(service.authenticate("demo", "demo123").getToken());

        ResponseIngestionDetails details = service.getIngestionDetails(Version.getVersion());
        assertEquals(ResponseTypeEnum.OK, details.getResponse());
        assertEquals(3, details.getAccount().getIngestionTemplateVersion());
        assertEquals("ingest-media", details.getMediaBucketName());
        assertEquals("ingest-import-log", details.getImportLogBucketName());
        assertNotNull(details.getAccessKeyId());
    }

    @Test
    void wrongPasswordIsRefused() {
        HMServiceUtility service = new HMServiceUtility();
        ResponseServiceToken response = service.authenticate("demo", "wrong");
        assertNull(response.getToken());
        assertEquals("InvalidLogin", response.getError().getCode());
        // After the failed sign-in, the details call is refused as well as the token.
        assertEquals(ResponseTypeEnum.INVALID_LOGIN, service.getIngestionDetails(Version.getVersion()).getResponse());
    }

    @Test
    void olderClientMustUpdate() {
        HMServiceUtility service = new HMServiceUtility();
        service.authenticate("demo", "demo123");

        // 3.1.9 is older than the expected current 3.2.0 because the first parts match and the
        // second part, 1, is below 2.
        ResponseIngestionDetails details = service.getIngestionDetails("3.1.9");
        assertEquals(ResponseTypeEnum.UPDATE_VERSION, details.getResponse());
        assertEquals("3.2.0", details.getNewVersion());
        assertNull(details.getAccount());
    }
}
