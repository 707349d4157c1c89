/*
 * Passes events straight to the JMS consumer's receive method and checks the mail captured by
 * Wiser and the state of business transactions. One test sends each user event for a fresh user
 * and expects exactly one mail to that user. Another sends events naming users, tenants or ids
 * absent from the fixture and expects no mail at all. The workflow tests load definitions and a
 * transaction-to-workflow map from inline XML. They then check which triggered transactions get a
 * workflow id and an end date.
 */
package event;

import com.citrix.cpbm.core.workflow.event.TriggerTransaction;
import com.citrix.cpbm.core.workflow.model.PaymentInfoChangeTransaction;
import com.citrix.cpbm.core.workflow.model.TenantStateChangeTransaction;
import com.citrix.cpbm.core.workflow.service.BusinessTransactionService;
import com.citrix.cpbm.core.workflow.service.NoSuchBusinessTransactionException;
import com.vmops.admin.event.listeners.EventListenerJmsConsumer;
import com.vmops.event.AccountConverted;
import com.vmops.event.DepositReceived;
import com.vmops.event.EmailVerified;
import com.vmops.event.PasswordResetRequest;
import com.vmops.event.PaymentInfoChangeEvent;
import com.vmops.event.PaymentReceived;
import com.vmops.event.ProvisionResourceFailedEvent;
import com.vmops.event.TenantActivation;
import com.vmops.event.TenantReactivation;
import com.vmops.event.TrialSuspended;
import com.vmops.event.UserCreation;
import com.vmops.event.VerifyEmailRequest;
import com.vmops.internal.service.CustomizationInitializerService;
import com.vmops.model.Tenant;
import com.vmops.model.User;

import common.ServiceTestsBase;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.event.AbstractApplicationEventMulticaster;
import org.springframework.test.context.ContextConfiguration;

/**
 * What JmsConsumerTest leaves open: the mails that its loops would pass without, unknown references, and the
 * workflow map.
 */
@ContextConfiguration(inheritLocations = true, locations = { "classpath:/applicationContext-testevent.xml",
        "classpath:/applicationContext-testjmsconsumer.xml", "classpath:/applicationContext-workflow.xml",
        "classpath:/applicationContext-workflow-test.xml" })
public class EventHandlingTest extends ServiceTestsBase {

    @Autowired
    private EventListenerJmsConsumer consumer;

    @Autowired
    private BusinessTransactionService businessTransactionService;

    @Autowired
    @Qualifier("workflowInitializerService")
    private CustomizationInitializerService workflowInitializerService;

    @Before
    public void setUp() {
        setupMail();
        asRoot();
        // JmsConsumerTest shares this context and leaves its mock subscriber registered.
        applicationContext.getBean(AbstractApplicationEventMulticaster.class).removeAllListeners();
    }

    @Test
    public void testUserEventsMailTheUserOnce() {
        User user = createTestUserInTenant(getDefaultTenant());
        Serializable[] events = { new PasswordResetRequest(user.getUsername()), new UserCreation(user.getUsername()),
                new VerifyEmailRequest(user.getUsername()), new PaymentReceived(user.getUsername(), "$", BigDecimal.TEN) };
        for (Serializable event : events) {
            // Clearing before each event ties the count to that one event, and the assertion
            // message names the event class that failed.
            wiser.getMessages().clear();
            consumer.receive(event);
            Assert.assertEquals(event.getClass().getSimpleName(), 1, wiser.getMessages().size());
            // Compares the SMTP envelope recipient, so a mail addressed elsewhere fails even if
            // the user appears in its headers.
            Assert.assertEquals(user.getEmail(), wiser.getMessages().get(0).getEnvelopeReceiver());
        }
    }

    @Test
    public void testUnknownReferencesSendNoMail() {
        // The names nobody, no-uuid, the code XX0 and the id -1 are relied on not to exist in the
        // fixture.
        Serializable[] events = { new PasswordResetRequest("nobody"), new UserCreation("nobody"),
                new EmailVerified(-1L), new PaymentReceived("nobody", "$", BigDecimal.ONE),
                new DepositReceived("nobody", "$", 1.0), new TenantActivation("XX0"), new TenantReactivation("XX0"),
                new AccountConverted("no-uuid", "RETAIL"), new ProvisionResourceFailedEvent(-1L, false),
                new TrialSuspended(-1L), new PaymentInfoChangeEvent(-1L, "agent", "referer", "address"),
                new TriggerTransaction(-1L) };
        for (Serializable event : events) {
            // If receive throws for any event, the test fails before the mail count is checked.
            consumer.receive(event);
        }
        // Checked once after all events, since none of them may send mail.
        Assert.assertEquals(0, wiser.getMessages().size());
    }

    @Test(expected = NoSuchBusinessTransactionException.class)
    public void testLocateUnknownTransaction() throws NoSuchBusinessTransactionException {
        // The test passes only if locate throws this exception for id -1.
        businessTransactionService.locate(-1L);
    }

    @Test
    public void testOnlyTheLastLoadedMapToDefinedWorkflowsRuns() throws NoSuchBusinessTransactionException {
        // The first load maps PaymentInfoChangeTransaction to workflow first.
        load("<workflows><workflow id='first'/></workflows>",
                "<map><transaction type='PaymentInfoChangeTransaction' workflow='first'/></map>");
        // The second load replaces the first map, so only TenantStateChangeTransaction is mapped,
        // to second.
        load("<workflows><workflow id='second'/></workflows>",
                "<map><transaction type='TenantStateChangeTransaction' workflow='second'/></map>");
        Tenant tenant = getDefaultTenant();
        // Each save returns the stored transaction, whose id is used to trigger and re-locate it.
        Long unmapped = businessTransactionService.save(new PaymentInfoChangeTransaction(tenant, "card")).getId();
        Long mapped = businessTransactionService.save(
                new TenantStateChangeTransaction(tenant, tenant.getState(), Tenant.State.ACTIVE)).getId();
        consumer.receive(new TriggerTransaction(unmapped));
        consumer.receive(new TriggerTransaction(mapped));
        // The unmapped transaction must stay untouched after its trigger: no workflow id and no
        // end date.
        Assert.assertNull(businessTransactionService.locate(unmapped).getWorkflowId());
        Assert.assertNull(businessTransactionService.locate(unmapped).getEndDate());
        Assert.assertEquals("second", businessTransactionService.locate(mapped).getWorkflowId());
        // A set end date shows the mapped workflow was run when its transaction was triggered.
        Assert.assertNotNull(businessTransactionService.locate(mapped).getEndDate());

        // Maps the transaction to a workflow id that no loaded definition has, so triggering it
        // must still leave no workflow id.
        load("<workflows/>", "<map><transaction type='PaymentInfoChangeTransaction' workflow='missing'/></map>");
        consumer.receive(new TriggerTransaction(unmapped));
        Assert.assertNull(businessTransactionService.locate(unmapped).getWorkflowId());
    }

    // Sets both resources and then re-runs the workflow initializer, so the new definitions and
    // map take effect.
    private void load(String workflows, String transactionWorkflowMap) {
        customizationResourceService.setWorkflows(stream(workflows));
        customizationResourceService.setTransactionWorkflowMap(stream(transactionWorkflowMap));
        workflowInitializerService.initialize();
    }

    private static InputStream stream(String xml) {
        // Wraps the UTF-8 bytes of the XML as an in-memory stream.
        return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
    }
}
