/*
 * Describes a filter on one named field under a comparison operator. isInequality reports whether
 * that operator is one of the six range or negation operators: the four less or greater
 * comparisons, NOT_EQUAL and NOT_IN.
 */
package query;

import java.util.EnumSet;

public class FieldFilter extends Filter
{
    public final String field;
    public final Operator operator;

    public FieldFilter(String field, Operator operator) {
        this.field = field;
        this.operator = operator;
    }

    public boolean isInequality() {
        return EnumSet.of(Operator.LESS_THAN, Operator.LESS_THAN_OR_EQUAL, Operator.GREATER_THAN, Operator.GREATER_THAN_OR_EQUAL, Operator.NOT_EQUAL, Operator.NOT_IN).contains(operator);
    }
}
