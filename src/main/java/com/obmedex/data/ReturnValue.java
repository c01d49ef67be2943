/*
 * Outcome of an action, defaulting to success; failures clear IsSuccess and replace Message.
 */
package com.obmedex.data;

public class ReturnValue
{
    public boolean IsSuccess = true;
    public String Message = "Success";
}
