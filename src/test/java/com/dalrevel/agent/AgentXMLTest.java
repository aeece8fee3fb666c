/*
 * Checks the agent's XML messages. Requests must serialize with escaped text, and PASS replies
 * must yield the security strings or the id. FAIL replies and replies with no usable content must
 * throw SwivletException with numbered messages. reply() wraps a result and some content in a full
 * SASResponse document.
 */
package com.dalrevel.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.dalrevel.blackberry.SwivletException;
import com.dalrevel.util.Element;

import org.junit.Test;

public class AgentXMLTest {

    /**
     * This is the common prefix of every request; the elements of the particular request and the
     * closing tag follow it.
     */
    private static final String REQUEST = "<?xml version=\"1.0\" ?><SASRequest><Version>3.1</Version>";

    private static byte[] reply(String result, String content) {
        return ("<?xml version=\"1.0\" ?><SASResponse><Version>3.1</Version><Result>" + result
                + "</Result>" + content + "</SASResponse>").getBytes();
    }

    @Test
    public void requestsGiveTheirXmlText() {
        // The & in the username must come out as &amp;, which comes from Element's escaping.
        assertEquals(REQUEST + "<Action>Provision</Action><Username>a&amp;b</Username>"
                + "<ProvisionCode>123</ProvisionCode></SASRequest>", new ProvisionRequest("a&b", "123").toString());
        // The expected XML holds only the inner request's Action and Id; the username given to
        // SecureRequest does not appear in it.
        assertEquals(REQUEST + "<Action>SecurityStrings</Action><Id>42</Id></SASRequest>",
                new SecureRequest(new SecurityStringsRequest("42"), "alice").toString());
    }

    @Test
    public void passRepliesGiveTheStringsOrTheId() throws SwivletException {
        Element strings = AgentXMLResponse.parse(reply("PASS", "<SecurityStrings>ab;cd;</SecurityStrings>"));
        // The trailing ';' adds no empty piece, so "ab;cd;" gives exactly two strings.
        byte[][] split = AgentXMLResponse.getSecurityStrings(strings);
        assertEquals(2, split.length);
        assertEquals("cd", new String(split[1]));
        // A reply with no Id element makes getId throw.
        assertThrows(SwivletException.class, () -> AgentXMLResponse.getId(strings));

        assertEquals("42", AgentXMLResponse.getId(AgentXMLResponse.parse(reply("PASS", "<Id>42</Id>"))));
        byte[] bytes = reply("PASS", "");
        // The check is by identity: parse must hand back the very array it was given.
        assertSame(bytes, SecureResponse.parse(bytes));
    }

    @Test
    public void failReplyThrowsTheServersErrorAndOtherRepliesAreMalformed() {
        SwivletException e = assertThrows(SwivletException.class,
                () -> AgentXMLResponse.parse(reply("FAIL", "<Error>Unknown Id</Error>")));
        // The message is the "Error 3: " label, then "ERROR : ", then the server's Error text.
        assertEquals("Error 3: ERROR : Unknown Id", e.getMessage());
        assertEquals("Unknown Id", AgentXMLResponse.getError());

        // AgentXMLResponse.parse rejects a PASS reply with no content as error 5, although
        // SecureResponse.parse above accepted the same bytes.
        e = assertThrows(SwivletException.class, () -> AgentXMLResponse.parse(reply("PASS", "")));
        assertEquals("Error 5: MALFORMED_DOCUMENT", e.getMessage());
        // The error seen by the previous parse is gone, so each parse resets what getError
        // reports.
        assertNull(AgentXMLResponse.getError());
    }
}
