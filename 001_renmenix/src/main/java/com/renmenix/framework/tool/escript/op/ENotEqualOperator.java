/*
 * Comparison operator that wraps the negation of left_op.equals(right_op) in a new Variant; the
 * symbol and level go to EOperator.
 */
package com.renmenix.framework.tool.escript.op;

import com.renmenix.framework.lang.Variant;
import com.renmenix.framework.tool.escript.EOperator;

public class ENotEqualOperator extends EOperator{
	public ENotEqualOperator(String operator, int level) {
		super(operator, level);
	}

	public Variant compute(Variant left_op,Variant right_op){
	    return new Variant(!left_op.equals(right_op));
	}
}
