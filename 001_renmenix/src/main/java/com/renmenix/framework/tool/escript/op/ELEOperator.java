/*
 * Comparison operator that yields a boolean Variant, true when the operands are equal or
 * left_op.lessThan(right_op) holds; lessThan is skipped when they are equal.
 */
package com.renmenix.framework.tool.escript.op;

import com.renmenix.framework.lang.Variant;
import com.renmenix.framework.tool.escript.EOperator;

public class ELEOperator extends EOperator{
	public ELEOperator(String operator, int level) {
		super(operator, level);
	}
	
	public Variant compute(Variant left_op,Variant right_op){
	    return new Variant(left_op.equals(right_op)||left_op.lessThan(right_op));
	}	
}
