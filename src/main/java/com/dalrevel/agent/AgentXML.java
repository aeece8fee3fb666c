/*
 * Shared constants for the agent XML messages: the XML declaration prefix, the protocol version
 * put in each request, the element tag names used by the request builders and the response parser,
 * and the byte that splits a security-strings payload.
 */
package com.dalrevel.agent;

public class AgentXML
{
  public static final String XML_VERSION = "<?xml version=\"1.0\" ?>";

  public static final String SAS_VERSION = "3.1";

  public static final String TAG_SAS_REQUEST       = "SASRequest";
  public static final String TAG_ACTION            = "Action";
  public static final String TAG_PROVISION_CODE    = "ProvisionCode";
  public static final String TAG_USERNAME          = "Username";
  public static final String TAG_ID                = "Id";
  public static final String TAG_VERSION           = "Version";
  public static final String TAG_SECURITY_STRINGS  = "SecurityStrings";
  public static final String TAG_RESULT            = "Result";
  public static final String TAG_ERROR             = "Error";
  public static final String TAG_SECURITY_STRING   = "SecurityString";

  public static final byte   SECURITY_STRING_SEPARATOR = ';';
}
