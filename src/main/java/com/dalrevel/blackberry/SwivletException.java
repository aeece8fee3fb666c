/*
 * Exception whose message is the label Utils.errorLabel gives for the number, followed directly by
 * the description.
 */
package com.dalrevel.blackberry;

import com.dalrevel.util.Utils;

public class SwivletException extends Exception
{
	public SwivletException (
		int number,
		String description
	)
	{
		super(new StringBuffer(String.valueOf(Utils.errorLabel(number)))
										 .append(description)
										 .toString());
	}
}
