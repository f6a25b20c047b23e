/*
 * Binary operator that gets its result by passing both operands to Variant.add; the symbol and
 * level go unchanged to EOperator.
 */
package com.renmenix.framework.tool.escript.op;

import com.renmenix.framework.lang.Variant;
import com.renmenix.framework.tool.escript.EOperator;

public class EAddOperator extends EOperator{
	public EAddOperator(String operator, int level) {
		super(operator, level);
	}
	
	public Variant compute(Variant left_op,Variant right_op){
	    return Variant.add(left_op, right_op);
	}
}
