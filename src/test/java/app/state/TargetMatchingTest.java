/*
 * Checks how a MultiHolder built from a query Target picks the collection, splits the target's
 * filters into inequality and other filters, and matches index segments against them. The static
 * matchers are tested on their own, and every Operator is checked for whether FieldFilter treats
 * it as an inequality.
 */
package app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;

import model.Segment;

import org.junit.Test;

import query.FieldFilter;
import query.Operator;
import query.OrderBy;
import query.Path;
import query.Target;

public class TargetMatchingTest
{
    @Test
    public void targetSplitsFiltersAndMatchesSegments() {
        Target target = new Target();
        target.path = new Path("rooms", "messages");
        FieldFilter b = new FieldFilter("b", Operator.GREATER_THAN);
        FieldFilter a = new FieldFilter("a", Operator.NOT_IN);
        FieldFilter tags = new FieldFilter("tags", Operator.ARRAY_CONTAINS);
        FieldFilter name = new FieldFilter("name", Operator.EQUAL);
        target.filters = Arrays.asList(b, tags, a, name);
        MultiHolder holder = new MultiHolder(target);
        // With no collection group set, first is the last path segment, "messages".
        assertEquals("messages", holder.first);
        // second holds the inequality filters; it is copied into a list for comparison and is
        // expected in the order a, b even though b was given first.
        assertEquals(Arrays.asList(a, b), new ArrayList((Collection) holder.second));
        // third holds the remaining filters in their input order.
        assertEquals(Arrays.asList(tags, name), holder.third);
        // A segment matches only a filter on the same field with the paired kind: array-contains
        // pairs with kind 3 and equality with kind 1, and a field found only among the inequality
        // filters matches nothing.
        assertTrue(holder.matchesAny(new Segment("tags", 3)));
        assertTrue(holder.matchesAny(new Segment("name", 1)));
        assertFalse(holder.matchesAny(new Segment("tags", 1)));
        assertFalse(holder.matchesAny(new Segment("name", 3)));
        assertFalse(holder.matchesAny(new Segment("b", 1)));
        target.collectionGroup = "group";
        // Once collectionGroup is set, it replaces the last path segment as first.
        assertEquals("group", new MultiHolder(target).first);
    }

    @Test
    public void matchersNeedSameFieldAndPairedKind() {
        // Kind 1 pairs with 1 and kind 2 with 2; a differing kind, kind 3, or a differing field
        // gives false.
        assertTrue(MultiHolder.matchesCondition(new OrderBy("f", 1), new Segment("f", 1)));
        assertTrue(MultiHolder.matchesCondition(new OrderBy("f", 2), new Segment("f", 2)));
        assertFalse(MultiHolder.matchesCondition(new OrderBy("f", 1), new Segment("f", 2)));
        assertFalse(MultiHolder.matchesCondition(new OrderBy("f", 3), new Segment("f", 3)));
        assertFalse(MultiHolder.matchesCondition(new OrderBy("g", 1), new Segment("f", 1)));
        // ARRAY_CONTAINS_ANY pairs with kind 3 as well; a null filter yields false instead of
        // throwing.
        assertTrue(MultiHolder.matchesArrayContains(new FieldFilter("f", Operator.ARRAY_CONTAINS_ANY), new Segment("f", 3)));
        assertFalse(MultiHolder.matchesArrayContains(new FieldFilter("g", Operator.EQUAL), new Segment("f", 1)));
        assertFalse(MultiHolder.matchesArrayContains(null, new Segment("f", 1)));
    }

    @Test
    public void inequalityOperators() {
        // Exactly these six operators are inequalities; the loop checks every Operator value and
        // names the failing one in its message.
        EnumSet inequalities = EnumSet.of(Operator.LESS_THAN, Operator.LESS_THAN_OR_EQUAL, Operator.GREATER_THAN, Operator.GREATER_THAN_OR_EQUAL, Operator.NOT_EQUAL, Operator.NOT_IN);
        for (Operator operator : Operator.values()) {
            assertEquals(operator.name(), inequalities.contains(operator), new FieldFilter("f", operator).isInequality());
        }
    }
}
