/*
 * Holds the outcome of a collect request: the acting account, the object's id and type, and an
 * integer result, all filled by Gson through getItemBean. No meanings for objectType or result
 * codes are defined here; absent keys leave the ints at 0 and the strings null.
 */
package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.utils.GsonParser;

import org.json.JSONObject;

public class CollectionBean
  implements BeanInterface
{
  private String accountId;
  private String objectId;
  private int objectType;
  private int result;

  public String getAccountId()
  {
    return this.accountId;
  }

  public void setAccountId(String accountId)
  {
    this.accountId = accountId;
  }

  public int getObjectType()
  {
    return this.objectType;
  }

  public void setObjectType(int objectType)
  {
    this.objectType = objectType;
  }

  public String getObjectId()
  {
    return this.objectId;
  }

  public void setObjectId(String objectId)
  {
    this.objectId = objectId;
  }

  public int getResult()
  {
    return this.result;
  }

  public void setResult(int result)
  {
    this.result = result;
  }

  /**
   * Returns null for null input; the instance getItemBean is called on is not changed.
   */
  private static CollectionBean parse(JSONObject object)
  {
    if (object == null)
      return null;
    return GsonParser.getParser().fromJson(object.toString(), CollectionBean.class);
  }

  @Override
  public Object getItemBean(JSONObject object)
  {
    return parse(object);
  }
}
