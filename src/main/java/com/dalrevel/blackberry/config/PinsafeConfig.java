/*
 * Keeps the app settings in a Hashtable held by a persistent-store object, so setter changes reach
 * storage only when save commits. It also keeps a list of one-use key strings and an index into
 * it: the index field mirrors the INDEX entry as a string. setKeys sets both to 0, incrementIndex
 * advances both, and clearKeys removes the entries and sets the field to -1.
 */
package com.dalrevel.blackberry.config;

import java.util.Hashtable;

import net.rim.device.api.system.PersistentObject;
import net.rim.device.api.system.PersistentStore;
import net.rim.device.api.util.Persistable;

public class PinsafeConfig implements Persistable
{

  public static final String USERNAME   = "username";
  public static final String SERVER     = "server";
  public static final String PORT       = "port";
  public static final String CONTEXT    = "context";
  public static final String SSL        = "ssl";
  public static final String PINLESS    = "pinless";
  public static final String UID        = "uid";
  public static final String KEYS       = "keys";
  public static final String INDEX      = "index";
  public static final String PROVISON_CODE = "provision";
  public static final String DEBUG      = "debug";

  private Hashtable configTable;
  /**
   * Fetched by the fixed KEY, so settings committed by save are found again on the next
   * construction.
   */
  private PersistentObject po = PersistentStore.getPersistentObject( PinsafeConfig.KEY );
  /**
   * Stays 0 when no INDEX entry is stored, rather than -1.
   */
  private int index;

  private static final long KEY = -4257101007946881736L;

  public PinsafeConfig()
  {
    // Nothing stored yet, so create a new table and store it.
    if (po.getContents() == null)
    {
      configTable = new Hashtable();
      po.setContents(configTable);
    }
    else
    {
      // Otherwise, grab the contents, use as configuration data.
      configTable = (Hashtable)po.getContents();
      if(configTable.containsKey(INDEX))
      {
        try
        {
          // The index is stored as a string, so it is parsed back; a stored "3" makes getString
          // return the fourth key.
          index = Integer.parseInt(configTable.get(INDEX).toString());
        }
        catch (NumberFormatException nfe)
        {
          configTable.put(INDEX, null);
          index = -1;
        }
      }
    }
  }

  /**
   * Save the currently loaded config to persistent storage.
   */
  public void save()
  {
    po.commit();
  }

  public Hashtable getConfig ()
  {
    return configTable;
  }

  public String getValue(String key)
  {
    // Missing keys read as an empty string, never null, so getSsl and getPinless can call string
    // methods on the result.
    if (configTable.containsKey(key))
      return (String)(configTable.get(key));
    else
      return "";
  }

  public void setValue(String key, String value)
  {
	  configTable.put(key, value);
  }

  public boolean getSsl()
  {
  	if(getValue(SSL).equalsIgnoreCase("true"))
  	{
  		return true;
  	}
  	else
  	{
  		return false;
  	}
  }

  public void setSsl(boolean ssl)
  {
  	if(ssl)
  	{
  		configTable.put(SSL, "TRUE");
  	}
  	else
  	{
  		configTable.put(SSL, "FALSE");
  	}
  }

  public boolean getPinless()
  {
  	if(getValue(PINLESS).equalsIgnoreCase("true"))
  	{
  		return true;
  	}
  	else
  	{
  		return false;
  	}
  }

  public void setPinless(boolean pinless)
  {
  	// A change of mode drops the stored keys and resets the index; setting the same mode keeps
  	// them.
  	if(getPinless() != pinless )
    {
  	  clearKeys();
    }

  	if(pinless)
  	{
  		configTable.put(PINLESS, "TRUE");
  	}
  	else
  	{
  		configTable.put(PINLESS, "FALSE");
  	}
  }

  public String[] getKeys()
  {
    if(configTable.containsKey(KEYS))
    {
    	return (String[])configTable.get(KEYS);
    }
    return null;
  }

  public void clearKeys()
  {
  	configTable.remove(KEYS);
  	configTable.remove(INDEX);
    index = -1;
  }

  public void setKeys(String[] keys)
  {
      configTable.put(KEYS, keys);
      configTable.put(INDEX, "0");
      index = 0;
  }

  public void incrementIndex()
  {
    // Has no effect after clearKeys, while index is -1.
    if(index > -1)
    {
        index++;
        configTable.put(INDEX, String.valueOf(index));
    }
  }

  public String getString()
  {
    String code;
    try
    {
      // No stored keys, an index of -1 or an index past the end all yield an empty string through
      // the catch.
      code = getKeys()[index];
    }
    catch (Exception e)
    {
      code = "";
    }
    return code;
  }

  public int getRemaing()
  {
    int remaining;
    if(configTable.get(INDEX) != null)
    {
      // Counts down from 99: a stored index of 5 gives 94, and no INDEX entry gives 0.
      remaining = 99 - Integer.parseInt(configTable.get(INDEX).toString());
    }
    else
    {
      remaining = 0;
    }
    return remaining;
  }

  public boolean isConfigured()
  {
    if (!configTable.containsKey(SERVER)   ||
        !configTable.containsKey(CONTEXT)  ||
        !configTable.containsKey(PORT)     ||
        !configTable.containsKey(USERNAME))
    {
      return false;
    }
    // PORT only needs to be present; an empty port still counts as configured.
    if ("".equals(configTable.get(SERVER)) ||
        "".equals(configTable.get(CONTEXT))||
        "".equals(configTable.get(USERNAME)))
    {
      return false;
    }
    return true;
  }
}
