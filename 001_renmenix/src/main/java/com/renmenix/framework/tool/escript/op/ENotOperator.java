/*
 * Operator whose compute returns Variant.not of the left operand and ignores the right one; the
 * symbol and level go to EOperator.
 */
package com.renmenix.framework.tool.escript.op;

import com.renmenix.framework.lang.Variant;
import com.renmenix.framework.tool.escript.EOperator;

public class ENotOperator extends EOperator{
	public ENotOperator(String operator, int level) {
		super(operator, level);
	}

	public Variant compute(Variant left_op,Variant right_op){
	    return Variant.not(left_op);
	}
}
