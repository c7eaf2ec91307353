/*
 * Drives the /epgrule routes through call and checks each XML answer as a string, by exact message
 * and status or by contained text. The tests build request bodies with the clause, vRule, nRule,
 * group and ids helpers. They create what they need through the routes and read generated ids back
 * out of the GET answers with id and section. Every name carries the RUN suffix, and the
 * assertions look only at items of this run. The last test builds EPGRuleService directly and
 * checks the refusals it raises as WebApplicationException.
 */
package com.ericsson.epgmgmt.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;

import javax.ws.rs.WebApplicationException;
import javax.xml.bind.JAXB;

import org.jboss.resteasy.mock.MockHttpResponse;
import org.junit.Test;

import com.ericsson.cms.epgmgmt.lifecycle.ApplicationContextUtil;
import com.ericsson.epgmgmt.data.GroupDto;
import com.ericsson.epgmgmt.data.RuleDto;

/**
 * The entity mapping, validation and normalization routes through the Application, and the checks
 * of RuleValidator, ClauseValidator and the services behind them.
 */
public class EPGRuleApiTest extends ApiTestBase {

    /**
     * Base path of every rule and group route; each call appends the resource name to it.
     */
    private static final String RULES = "/epgrule/";
    /** Makes the names of this run unique: the stores are shared by all the tests. */
    private static final String RUN = Long.toString(System.nanoTime(), 36);

    @Test
    public void entityMappingsAllByTableAndByName() throws Exception {
        // Mappings are listed three ways: all of them, only those of one table, and one by name
        // through the query parameter. The station table must hold no program field, and an
        // unknown name answers 404 with its own message.
        String all = ok(call("GET", RULES + "entitymapping/all", null));
        assertTrue(all, all.contains("<name>programTitle</name>") && all.contains("<name>stationId</name>"));
        String station = ok(call("GET", RULES + "entitymapping/station", null));
        assertTrue(station, station.contains("<name>stationCallSign</name>") && !station.contains("program"));
        String one = ok(call("GET", RULES + "entitymapping?name=programIsNew", null));
        assertTrue(one, one.contains("<dataType>Boolean</dataType>"));
        answers(404, "Entity Mapping Details Not Found.", call("GET", RULES + "entitymapping?name=nothing", null));
    }

    @Test
    public void validationRuleCreateReadUpdateDelete() throws Exception {
        String name = "vRule" + RUN;
        // The rule, its predicate and its clause are all sent with id 0. The create answer carries
        // no id, so the rule is read back by name to learn it.
        answers(201, "Rule Created.", call("POST", RULES + "validationrule", vRule(0, name, 0, clause(0, 1, "News", 0))));
        String rule = ok(call("GET", RULES + "validationrule?name=" + name, null));
        long id = id(rule, "<validationRule><id>");
        assertTrue(ok(call("GET", RULES + "validationrule/all", null)).contains("<name>" + name + "</name>"));

        // The update reuses the stored predicate id and first clause id, so that clause is changed
        // in place to mapping 4, value Y, layer 1. A second clause with id 0 is added. The check
        // below that News is gone shows the old clause value did not survive.
        String update = vRule(id, name + "b", id(rule, "logPredicate\"><id>"),
                clause(id(rule, "<clauses><id>"), 4, "Y", 1) + clause(0, 8, "KABC", 0));
        answers(200, "Rule Updated.", call("PUT", RULES + "validationrule", update));
        rule = ok(call("GET", RULES + "validationrule/" + id, null));
        assertTrue(rule, rule.contains("<name>" + name + "b</name>") && rule.contains("KABC")
                && !rule.contains("News"));

        // After delete, a read answers 404 with the generic rule message, while a second delete
        // answers 404 with the validation-specific one.
        answers(200, "Validation Rule deleted.", call("DELETE", RULES + "validationrule/" + id, null));
        answers(404, "Rule '" + id + "' does not exist.", call("GET", RULES + "validationrule/" + id, null));
        answers(404, "Validation Rule Not Found.", call("DELETE", RULES + "validationrule/" + id, null));
    }

    @Test
    public void validationGroupCreateUpdateDelete() throws Exception {
        // Two rules and two providers let the update drop or swap one of each, so the asserts can
        // see both kept and dropped members.
        long ruleA = validationRule("vgA" + RUN), ruleB = validationRule("vgB" + RUN);
        long first = partner("provider", "vgP1" + RUN), second = partner("provider", "vgP2" + RUN);
        String name = "vGroup" + RUN;
        answers(201, "Validation Rule Group Created.", call("POST", RULES + "validationrulegroup",
                group(0, name, ids("rule", ruleA, ruleB), ids("provider", first), "")));
        // validationGroup cuts this group's element out of the whole list, so the contains checks
        // cannot match members of other groups.
        String group = validationGroup(name);
        assertTrue(group, group.contains("vgB" + RUN) && group.contains("vgP1" + RUN));

        long id = id(group, "<validationGroup><id>");
        // The PUT sends full member lists: rules shrink to ruleA, providers are replaced by the
        // second one, and the group is renamed.
        answers(200, "Validation Rule Group Updated.", call("PUT", RULES + "validationrulegroup",
                group(id, name + "b", ids("rule", ruleA), ids("provider", second), "")));
        group = validationGroup(name + "b");
        assertTrue(group, group.contains("vgA" + RUN) && !group.contains("vgB" + RUN)
                && group.contains("vgP2" + RUN) && !group.contains("vgP1" + RUN));

        // Deleting a rule that belongs to a group takes it out of that group as well; the answer
        // of this delete is not checked.
        call("DELETE", RULES + "validationrule/" + ruleA, null);
        assertFalse(validationGroup(name + "b").contains("vgA" + RUN));
        // After the delete the group is gone from the list, and deleting it again is a 404.
        answers(200, "Validation Group deleted.", call("DELETE", RULES + "validationrulegroup/" + id, null));
        assertFalse(ok(call("GET", RULES + "validationrulegroup/all", null)).contains(name));
        answers(404, "Validation Group Not Found.", call("DELETE", RULES + "validationrulegroup/" + id, null));
    }

    @Test
    public void normalizationRuleCreateReadUpdateDelete() throws Exception {
        String name = "nRule" + RUN;
        answers(201, "Rule Created.", call("POST", RULES + "normalizationrule",
                nRule(0, name, 0, 1, "Old", clause(0, 7, "1", 0))));
        // For a normalization rule the predicate is the updatePredicate, and its id is read back
        // alongside the rule id.
        String rule = ok(call("GET", RULES + "normalizationrule?name=" + name, null));
        long id = id(rule, "<normalizationRule><id>");
        assertTrue(ok(call("GET", RULES + "normalizationrule/all", null)).contains("<name>" + name + "</name>"));

        // The update points the predicate at mapping 2 with literal New. nRule writes the same 2
        // into ordering, so the read-back expects ordering 2 and the mapping by its name
        // programDescription.
        String update = nRule(id, name + "b", id(rule, "updatePredicate\"><id>"), 2, "New",
                clause(id(rule, "<clauses><id>"), 7, "n", 0));
        answers(200, "Rule updated.", call("PUT", RULES + "normalizationrule", update));
        rule = ok(call("GET", RULES + "normalizationrule/" + id, null));
        assertTrue(rule, rule.contains("<name>" + name + "b</name>") && rule.contains("<literalValue>New</")
                && rule.contains("<name>programDescription</name>") && rule.contains("<ordering>2</ordering>"));

        // As with validation rules, a read after delete gives the generic message and a second
        // delete the specific one.
        answers(200, "Normalization Rule deleted.", call("DELETE", RULES + "normalizationrule/" + id, null));
        answers(404, "Rule '" + id + "' does not exist.", call("GET", RULES + "normalizationrule/" + id, null));
        answers(404, "Normalization Rule Not Found.", call("DELETE", RULES + "normalizationrule/" + id, null));
    }

    @Test
    public void normalizationGroupCreateUpdateDelete() throws Exception {
        // A normalization group holds rules, providers and publishers. The publisher entries take
        // receiver ids, as the 'No epg receiver' check further down also shows.
        long rule = normalizationRule("ngR" + RUN);
        long provider = partner("provider", "ngP" + RUN);
        long first = partner("receiver", "ngR1" + RUN), second = partner("receiver", "ngR2" + RUN);
        String name = "nGroup" + RUN;
        answers(201, "Normalization Rule Group Created.", call("POST", RULES + "normalizationrulegroup",
                group(0, name, ids("rule", rule), ids("provider", provider), ids("publisher", first))));
        String group = normalizationGroup(name);
        // The trailing '<' makes the rule name match only where it ends right at a tag.
        assertTrue(group, group.contains("ngR" + RUN + "<") && group.contains("ngP" + RUN)
                && group.contains("ngR1" + RUN));

        long id = id(group, "<normalizationGroup><id>");
        // The provider string is empty, so the body has no providers element, yet the check below
        // still finds the provider. An absent list is kept, while the publisher list is replaced
        // by the second receiver.
        answers(200, "Normalization Rule Group Created.", call("PUT", RULES + "normalizationrulegroup",
                group(id, name, ids("rule", rule), "", ids("publisher", second))));
        group = normalizationGroup(name);
        assertTrue(group, group.contains("ngP" + RUN) && group.contains("ngR2" + RUN)
                && !group.contains("ngR1" + RUN));

        // Delete, then list shows the group gone; a second delete answers 404.
        answers(200, "Normalization Group deleted.", call("DELETE", RULES + "normalizationrulegroup/" + id, null));
        assertFalse(ok(call("GET", RULES + "normalizationrulegroup/all", null)).contains(name));
        answers(404, "Normalization Group Not Found.", call("DELETE", RULES + "normalizationrulegroup/" + id, null));
    }

    @Test
    public void ruleChecksAnswer400WithTheirMessage() throws Exception {
        String name = "checked" + RUN;
        long id = validationRule(name);
        String vRule = RULES + "validationrule";
        // Each refusal is checked by exact text and status 400. The other rules use fresh names
        // with a c or n prefix, so only the value under test can cause the refusal.
        answers(400, "Another rule already exists with name '" + name + "'. Rule name must be unique.",
                call("POST", vRule, vRule(0, name, 0, clause(0, 1, "x", 0))));
        // vRule always writes a clauses element, so the empty one is cut out to send a rule with
        // no clauses at all.
        answers(400, "At least one clause required.", call("POST", vRule, vRule(0, "c" + name, 0, "").replace("<clauses></clauses>", "")));
        answers(400, "Invalid entityMapping Id '99' in Clause.",
                call("POST", vRule, vRule(0, "c" + name, 0, clause(0, 99, "x", 0))));
        // Layer 3 lies outside the 0 or 1 range that the message names.
        answers(400, "Invalid layerNumber in Clause. Valid values are 0 or 1",
                call("POST", vRule, vRule(0, "c" + name, 0, clause(0, 1, "x", 3))));
        // 'maybe' is none of the listed boolean spellings, so a boolean-typed mapping refuses it.
        answers(400, "Invalid conditionValueType for Boolean data type for entityMapping,'4', in Clause. The allowed"
                + " values (case insensitive) for boolean types are: true|false|y|n|1|0",
                call("POST", vRule, vRule(0, "c" + name, 0, clause(0, 4, "maybe", 0))));
        answers(400, "Invalid entityMapping Id '5' in Clause. It is not allowed in Criteria.",
                call("POST", vRule, vRule(0, "c" + name, 0, clause(0, 5, "x", 0))));
        // A PUT of an id that is not stored is a 400 here, not the 404 that a GET of a missing
        // rule answers.
        answers(400, "Rule '99999' does not exist.",
                call("PUT", vRule, vRule(99999, "c" + name, 1, clause(0, 1, "x", 0))));

        // A second rule supplies a predicate id that exists but belongs to it. Offering that id in
        // an update of another rule is refused, first for the validation rule and then for a
        // normalization rule.
        long other = validationRule("other" + RUN);
        long otherPredicate = id(ok(call("GET", vRule + "/" + other, null)), "logPredicate\"><id>");
        answers(400, "No predicate with id '" + otherPredicate + "' is associated with rule '" + id + "'.",
                call("PUT", vRule, vRule(id, name, otherPredicate, clause(0, 1, "x", 0))));

        String nRule = RULES + "normalizationrule";
        // The mapping of the updatePredicate is checked on its own, apart from the clause
        // mappings.
        answers(400, "Invalid entityMapping '99' in Predicate.",
                call("POST", nRule, nRule(0, "n" + name, 0, 99, "x", clause(0, 1, "x", 0))));
        answers(400, "Invalid entityMapping Id '3' in Predicate. It is not allowed in Predicate.",
                call("POST", nRule, nRule(0, "n" + name, 0, 3, "x", clause(0, 1, "x", 0))));
        long norm = normalizationRule("n" + name);
        answers(400, "No predicate with id '" + otherPredicate + "' is associated with rule '" + norm + "'.",
                call("PUT", nRule, nRule(norm, "n" + name, otherPredicate, 1, "x", clause(0, 1, "x", 0))));
    }

    @Test
    public void groupChecksAnswer400WithTheirMessage() throws Exception {
        String name = "checkedGroup" + RUN;
        String vGroups = RULES + "validationrulegroup", nGroups = RULES + "normalizationrulegroup";
        // A group with no rules, providers or publishers is accepted; the same name a second time
        // is not.
        answers(201, "Validation Rule Group Created.", call("POST", vGroups, group(0, name, "", "", "")));
        answers(400, "Another Group already exists with name '" + name + "'. Group name must be unique.",
                call("POST", vGroups, group(0, name, "", "", "")));
        // A name of a single space counts as empty.
        answers(400, "Group name can not be empty.", call("POST", vGroups, group(0, " ", "", "", "")));
        // The checks rely on 99999 being unused in every store; each unknown member kind has its
        // own message.
        answers(400, "No rule exists with id '99999'.",
                call("POST", vGroups, group(0, "r" + name, ids("rule", 99999), "", "")));
        answers(400, "No epg provider exists with id '99999'.",
                call("POST", vGroups, group(0, "p" + name, "", ids("provider", 99999), "")));
        // Updating a group that is not stored answers 400 rather than 404.
        answers(400, "Validation Group '99999' does not exist.", call("PUT", vGroups, group(99999, name, "", "", "")));
        answers(400, "No epg receiver exists with id '99999'.",
                call("POST", nGroups, group(0, name, "", "", ids("publisher", 99999))));
        answers(400, "Normalization Group '99999' does not exist.", call("PUT", nGroups, group(99999, name, "", "", "")));
    }

    @Test
    public void unregisteredRuleServiceChecksClauseValueTypesAndKeepsGlobalGroups() throws Exception {
        ApplicationContextUtil.getBean("ruleManager"); // binds the JNDI names that EPGRuleService looks up
        // Built directly instead of being reached through the routes, so its refusals arrive as
        // WebApplicationException rather than as a response.
        EPGRuleService older = new EPGRuleService();
        // The clause keeps conditionValueType value but loses its literal element, which this
        // service refuses.
        String noLiteral = clause(0, 1, "", 0).replace("<compareToLiteralValue></compareToLiteralValue>", "");
        refused(older, vRule(0, "o1" + RUN, 0, noLiteral), "Invalid conditionValueType in Clause.");
        // Switches the clause to a mappedField comparison and inserts compareToMappedValue 99 just
        // before layerNumber.
        String badMapping = clause(0, 1, "x", 0).replace(">value<", ">mappedField<")
                .replace("<layerNumber>", "<compareToMappedValue>99</compareToMappedValue><layerNumber>");
        refused(older, vRule(0, "o2" + RUN, 0, badMapping), "Invalid compareToMappedValue '99' in Clause.");

        String name = "oGroup" + RUN;
        // globalForProviders is set on a group handed straight to the service. The routes then
        // list it with global true, so the flag survives the direct call.
        older.createValidationRuleGroup(JAXB.unmarshal(new StringReader(group(0, name, "", "", "")
                .replace("<enabled>", "<globalForProviders>true</globalForProviders><enabled>")), GroupDto.class));
        assertTrue(validationGroup(name).contains("<global>true</global>"));
    }

    /**
     * fail throws AssertionError, which the catch does not take, so a rule that does get created
     * fails the test.
     */
    private static void refused(EPGRuleService service, String rule, String message) {
        try {
            service.createValidationRule(JAXB.unmarshal(new StringReader(rule), RuleDto.class));
            fail("created " + rule);
        } catch (WebApplicationException e) {
            // The refusal carries its message as the response entity and its status as 400.
            assertEquals(message, e.getResponse().getEntity());
            assertEquals(400, e.getResponse().getStatus());
        }
    }

    /**
     * Clause body with operator EQUAL and join AND fixed; id 0 asks for a new clause, while a
     * stored id changes that clause.
     */
    private static String clause(long id, long mapping, String literal, int layer) {
        return "<clause><id>" + id + "</id><entityMapping>" + mapping + "</entityMapping>"
                + "<compareOperator>EQUAL</compareOperator><joinPrefix>AND</joinPrefix>"
                + "<conditionValueType>value</conditionValueType><compareToLiteralValue>" + literal
                + "</compareToLiteralValue><layerNumber>" + layer + "</layerNumber></clause>";
    }

    /**
     * Validation rule body; its logPredicate always has level WARNING and message m, with id 0 on
     * create and the stored id on update.
     */
    private static String vRule(long id, String name, long predicateId, String clauses) {
        return "<rule><id>" + id + "</id><name>" + name + "</name><clauses>" + clauses + "</clauses><logPredicate><id>"
                + predicateId + "</id><errorLevel>WARNING</errorLevel><logMessage>m</logMessage></logPredicate></rule>";
    }

    /**
     * The mapping argument sets both the updatePredicate's entityMapping and the rule's ordering.
     */
    private static String nRule(long id, String name, long predicateId, long mapping, String literal, String clauses) {
        return "<rule><id>" + id + "</id><name>" + name + "</name><clauses>" + clauses + "</clauses><updatePredicate><id>"
                + predicateId + "</id><entityMapping>" + mapping + "</entityMapping><literalValue>" + literal
                + "</literalValue></updatePredicate><ordering>" + mapping + "</ordering></rule>";
    }

    /**
     * Each list argument is an ids fragment, or an empty string that leaves that list out of the
     * body.
     */
    private static String group(long id, String name, String rules, String providers, String publishers) {
        return "<rulegroup><id>" + id + "</id><name>" + name + "</name><enabled>true</enabled>" + rules + providers
                + publishers + "</rulegroup>";
    }

    /** The ids as the list element of a group: rules, providers or publishers. */
    private static String ids(String kind, long... ids) {
        // For example, ids("rule", 3, 4) gives <rules><rule>3</rule><rule>4</rule></rules>, and no
        // ids give <rules></rules>.
        StringBuilder xml = new StringBuilder("<" + kind + "s>");
        for (long id : ids) {
            xml.append("<").append(kind).append(">").append(id).append("</").append(kind).append(">");
        }
        return xml.append("</").append(kind).append("s>").toString();
    }

    /**
     * Creates a validation rule with one plain clause and takes its id from the first id element
     * of the by-name answer.
     */
    private static long validationRule(String name) throws Exception {
        answers(201, "Rule Created.", call("POST", RULES + "validationrule", vRule(0, name, 0, clause(0, 1, "x", 0))));
        return id(ok(call("GET", RULES + "validationrule?name=" + name, null)), "<id>");
    }

    private static long normalizationRule(String name) throws Exception {
        answers(201, "Rule Created.", call("POST", RULES + "normalizationrule",
                nRule(0, name, 0, 1, "x", clause(0, 1, "x", 0))));
        return id(ok(call("GET", RULES + "normalizationrule?name=" + name, null)), "<id>");
    }

    /**
     * The create answer itself carries the new partner's id, so no read-back is needed.
     */
    private static long partner(String type, String name) throws Exception {
        return id(expect(201, call("POST", "/partners", "<" + type + "><name>" + name + "</name></" + type + ">")),
                "<id>");
    }

    private static String validationGroup(String name) throws Exception {
        return section(ok(call("GET", RULES + "validationrulegroup/all", null)), name, "</validationGroup>");
    }

    private static String normalizationGroup(String name) throws Exception {
        return section(ok(call("GET", RULES + "normalizationrulegroup/all", null)), name, "</normalizationGroup>");
    }

    /** The group named, from its id to its end tag. */
    private static String section(String xml, String name, String end) {
        // The match on '</id><name>' finds a group's own name right after its id. The start then
        // goes back to the nearest 'Group><id>', minus one to stay inside the tag name, then to
        // the '<' that opens it. For '<validationGroup><id>5</id><name>x' that is the '<' of
        // '<validationGroup>'; the end tag itself is left out.
        int at = xml.indexOf("</id><name>" + name + "</name>");
        assertTrue(xml, at > 0);
        int start = xml.lastIndexOf("Group><id>", at) - 1;
        return xml.substring(xml.lastIndexOf('<', start), xml.indexOf(end, at));
    }

    /**
     * Compares the whole body exactly, so a message with extra text fails.
     */
    private static void answers(int status, String message, MockHttpResponse response) throws Exception {
        assertEquals(message, response.getContentAsString());
        assertEquals(status, response.getStatus());
    }
}
