/*
 * Wraps the app's default SharedPreferences in one instance, created when the class loads, that
 * reads and writes values by PreferenceKey and converts each stored value to the key's declared
 * type. The constructor registers this object for change callbacks and fills a per-key cache.
 * onSharedPreferenceChanged compares that cache with a fresh read, so listeners hear only about
 * values that really changed. Every setter writes through an editor's apply() and notifies no one
 * itself; listeners learn of writes through that callback. toJson and fromJson move all keys
 * except the excluded list to and from a JSON object named by camel-cased key names, and keypad
 * definitions are merged rather than replaced.
 */
package com.aldelio.notecal;

import android.app.backup.BackupManager;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.support.v7.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.aldelio.notecal.util.ObjectUtils;
import com.aldelio.notecal.util.StringUtils;
import com.aldelio.notecal.model.FontType;
import com.aldelio.notecal.model.InputMethod;
import com.aldelio.notecal.model.KeyboardArrangement;
import com.aldelio.notecal.model.KeypadButtonFontSize;
import com.aldelio.notecal.model.KeypadDefinition;
import com.aldelio.notecal.model.KeypadManager;
import com.aldelio.notecal.model.KeypadMenuSize;
import com.aldelio.notecal.model.KeypadSound;
import com.aldelio.notecal.model.ResultFormat;
import com.aldelio.notecal.model.RoundingMode;
import com.aldelio.notecal.model.SubButtonCaption;
import com.aldelio.notecal.model.Theme;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads and writes the application preferences and notifies listeners when they change.
 */
public class PreferencesManager implements OnSharedPreferenceChangeListener
{
  /** instance */
  private static final PreferencesManager instance = new PreferencesManager();

  /** PreferenceKeys of excluded object when importing or exporting */
  private static final List<PreferenceKey> excludedKeys = Arrays.asList(PreferenceKey.LAUNCHED_COUNT,
      PreferenceKey.ENCOURAGE_REVIEW, PreferenceKey.KEYPAD_HEIGHT, PreferenceKey.CURRENT_THEME,
      PreferenceKey.FLOATING_WIDGET_LOCATION, PreferenceKey.USE_FLOATING_WIDGET,
      PreferenceKey.FLOATING_WIDGET_ALPHA_CHANNEL, PreferenceKey.DETECT_AD_BLOCKER);

  /** cache */
  private final Map<PreferenceKey, Object> cache;

  /** listeners */
  private final List<PreferenceChangeListener> listeners;

  /**
   * Get the instance.
   *
   * @return the instance
   */
  public static PreferencesManager getInstance()
  {
    // The constructor runs when this class is first loaded and calls
    // CalcNoteApplication.getInstance() for preferences and locale, so that call must already work
    // at that moment.
    return instance;
  }

  /* (non Javadoc)
   * @see java.lang.Object#finalize()
   */
  @Override
  protected void finalize() throws Throwable
  {
    try
    {
      // Undoes the registration made in the constructor; the finally block still runs the
      // superclass finalizer if this call throws.
      getPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }
    finally
    {
      super.finalize();
    }
  }

  /**
   * Private constructor.
   */
  private PreferencesManager()
  {
    this.cache = new HashMap<>();
    this.listeners = new ArrayList<>();

    // Registering before the tax defaults below are written means those writes also come back
    // through onSharedPreferenceChanged.
    getPreferences().registerOnSharedPreferenceChangeListener(this);

    // Seeds the cache with every key's current value so the first callback for a key has something
    // to compare with; an enum-typed key whose stored text matches no constant makes valueOf throw
    // and aborts construction.
    for (PreferenceKey key : PreferenceKey.values())
    {
      this.cache.put(key, this.getValue(key));
    }

    Locale locale = CalcNoteApplication.getInstance().getResources().getConfiguration().locale;

    // Defaults are written only when the tax rate is null or empty, so a value the user already
    // set is never overwritten.
    if (TextUtils.isEmpty(this.getString(PreferenceKey.TAX_RATE)))
    {
      // Locale.JAPAN is ja_JP and Locale.JAPANESE is plain ja, so these two match; for example,
      // ja_JP gets "8.0" with DOWN, while en_US gets "0.0" with HALF_UP.
      if (Locale.JAPAN.equals(locale) || Locale.JAPANESE.equals(locale))
      {
        this.setString(PreferenceKey.TAX_RATE, "8.0");
        // For an enum, setValue falls through to setString with value.toString(), and getValue
        // reads it back through RoundingMode.valueOf.
        this.setValue(PreferenceKey.TAX_ROUND_BEHAVIOR, RoundingMode.DOWN);
      }
      else
      {
        this.setString(PreferenceKey.TAX_RATE, "0.0");
        this.setValue(PreferenceKey.TAX_ROUND_BEHAVIOR, RoundingMode.HALF_UP);
      }
    }
  }

  /**
   * Add specified listener.
   *
   * @param listener specified listener
   */
  public void addListener(final PreferenceChangeListener listener)
  {
    // The contains check, which uses equals, keeps a listener from being added twice, so it runs
    // once per change; it must not be called from inside onValueChanged, because the ArrayList
    // loop in onSharedPreferenceChanged would then throw ConcurrentModificationException.
    if (!this.listeners.contains(listener))
    {
      this.listeners.add(listener);
    }
  }

  /**
   * Remove specified listener.
   *
   * @param listener specified listener
   */
  public void removeListener(final PreferenceChangeListener listener)
  {
    // Removing a listener that was never added does nothing; the same rule about not changing the
    // list from inside onValueChanged applies.
    this.listeners.remove(listener);
  }

  /**
   * Remove value of specified key.
   *
   * @param key specified key
   */
  public void removeValue(final PreferenceKey key)
  {
    // After removal, reads return the key's default, and the resulting callback compares that
    // default with the cached value.
    SharedPreferences.Editor editor = getPreferences().edit();
    editor.remove(key.getKey());
    editor.apply();
  }

  /**
   * Get the value of specified key.
   *
   * @param key specified key
   * @return the value (Object)
   */
  public Object getValue(final PreferenceKey key)
  {
    // Chooses the reader by the key's declared value type. Enum types are stored as text and
    // parsed with valueOf, and any type not in the chain falls back to the raw string. For
    // example, a Theme key holding a constant's name returns that constant, while a null string
    // makes valueOf throw NullPointerException.
    return key.getValueType() == String.class ? this.getString(key) :
        key.getValueType() == Boolean.class ? this.getBoolean(key) :
            key.getValueType() == Integer.class ? this.getInt(key) :
                key.getValueType() == Long.class ? this.getLong(key) :
                    key.getValueType() == Float.class ? this.getFloat(key) :
                        key.getValueType() == KeyboardArrangement.class ? KeyboardArrangement.valueOf(this.getString(key)):
                            key.getValueType() == FontType.class ? FontType.valueOf(this.getString(key)) :
                                key.getValueType() == ResultFormat.class ? ResultFormat.valueOf(this.getString(key)) :
                                    key.getValueType() == RoundingMode.class ? RoundingMode.valueOf(this.getString(key)) :
                                        key.getValueType() == KeypadSound.class ? KeypadSound.valueOf(this.getString(key)) :
                                            key.getValueType() == InputMethod.class ? InputMethod.valueOf(this.getString(key)) :
                                                key.getValueType() == SubButtonCaption.class ? SubButtonCaption.valueOf(this.getString(key)):
                                                    key.getValueType() == KeypadButtonFontSize.class ? KeypadButtonFontSize.valueOf(this.getString(key)) :
                                                        key.getValueType() == KeypadMenuSize.class ? KeypadMenuSize.valueOf(this.getString(key)) :
                                                            key.getValueType() == Theme.class ? Theme.valueOf(this.getString(key)) :
                                                                this.getString(key);
  }

  /**
   * Get String value of specified key.
   *
   * @param key specified key
   * @return the value (String)
   */
  public String getString(final PreferenceKey key)
  {
    String value;
    try
    {
      // The default is passed as text so that a non-String default still serves as the fallback
      // for a missing key.
      String defaultValue = key.getDefaultValue() == null ? null : key.getDefaultValue().toString();
      value = getPreferences().getString(key.getKey(), defaultValue);
    }
    catch (ClassCastException e)
    {
      // A ClassCastException means the key holds a non-string value, such as an int written by
      // setInt; getAll() exposes it as an object and toString turns it into text, so 5 becomes
      // "5".
      Object obj = getPreferences().getAll().get(key.getKey());
      value = obj == null ? (String) key.getDefaultValue() : obj.toString();
    }
    return value;
  }

  /**
   * Get boolean value of specified key.
   *
   * @param key specified key
   * @return the value (boolean)
   */
  public boolean getBoolean(final PreferenceKey key)
  {
    boolean value;
    try
    {
      // Unboxing the cast default throws NullPointerException if the key has no default, and the
      // catch below does not handle that.
      value = getPreferences().getBoolean(key.getKey(), (Boolean) key.getDefaultValue());
    }
    catch (ClassCastException e)
    {
      Object obj = getPreferences().getAll().get(key.getKey());
      // A stored non-boolean is parsed from its text, so only "true" in any letter case gives
      // true; the string "1" gives false.
      value = obj == null ? Boolean.parseBoolean(key.getDefaultValue().toString()) : Boolean.parseBoolean(obj.toString());
    }

    return value;
  }

  /**
   * Get int value of specified key.
   *
   * @param key specified key
   * @return the value (int)
   */
  public int getInt(final PreferenceKey key)
  {
    Object obj;
    int value;
    try
    {
      value = getPreferences().getInt(key.getKey(), (Integer) key.getDefaultValue());
    }
    catch (ClassCastException e)
    {
      obj = getPreferences().getAll().get(key.getKey());
      // Stored text such as "12" is parsed to 12, but text that is not an integer, such as a
      // stored float's "1.5", throws NumberFormatException to the caller.
      value = obj == null ? Integer.valueOf(key.getDefaultValue().toString()) : Integer.valueOf(obj.toString());
    }

    return value;
  }

  /**
   * Get long value of specified key.
   *
   * @param key specified key
   * @return the value (long)
   */
  public long getLong(final PreferenceKey key)
  {
    Object obj;
    long value;
    try
    {
      value = getPreferences().getLong(key.getKey(), (Long) key.getDefaultValue());
    }
    catch (ClassCastException e)
    {
      obj = getPreferences().getAll().get(key.getKey());
      // Same text fallback as getInt, so a stored int 7 reads as 7L.
      value = obj == null ? Long.valueOf(key.getDefaultValue().toString()) : Long.valueOf(obj.toString());
    }

    return value;
  }

  /**
   * Get float value of specified key.
   *
   * @param key specified key
   * @return the value (float)
   */
  public float getFloat(final PreferenceKey key)
  {
    Object obj;
    float value;
    try
    {
      value = getPreferences().getFloat(key.getKey(), (Float) key.getDefaultValue());
    }
    catch (ClassCastException e)
    {
      obj = getPreferences().getAll().get(key.getKey());
      // A stored int 3 or string "3" is parsed to 3.0f through its text.
      value = obj == null ? Float.valueOf(key.getDefaultValue().toString()) : Float.valueOf(obj.toString());
    }

    return value;
  }

  /**
   * Set the value of specified key.
   *
   * @param key specified key
   */
  public void setString(final PreferenceKey key, final String value)
  {
    SharedPreferences.Editor editor = getPreferences().edit();
    // apply() updates memory at once and disk asynchronously; the cache and listeners are updated
    // later in onSharedPreferenceChanged, not here.
    editor.putString(key.getKey(), value);
    editor.apply();
  }

  /**
   * Set the value of specified key.
   *
   * @param key specified key
   */
  public void setInt(final PreferenceKey key, final int value)
  {
    SharedPreferences.Editor editor = getPreferences().edit();
    editor.putInt(key.getKey(), value);
    editor.apply();
  }

  /**
   * Set the value of specified key.
   *
   * @param key specified key
   */
  public void setLong(final PreferenceKey key, final long value)
  {
    SharedPreferences.Editor editor = getPreferences().edit();
    editor.putLong(key.getKey(), value);
    editor.apply();
  }

  /**
   * Set the value of specified key.
   *
   * @param key specified key
   */
  public void setBoolean(final PreferenceKey key, final boolean value)
  {
    SharedPreferences.Editor editor = getPreferences().edit();
    editor.putBoolean(key.getKey(), value);
    editor.apply();
  }

  /**
   * Set the value of specified key.
   *
   * @param key specified key
   */
  public void setFloat(final PreferenceKey key, final float value)
  {
    SharedPreferences.Editor editor = getPreferences().edit();
    editor.putFloat(key.getKey(), value);
    editor.apply();
  }


  /**
   * Set the value of specified key.
   *
   * @param key specified key
   */
  public void setValue(final PreferenceKey key, final Object value)
  {
    // Dispatches on the runtime type. A Double is narrowed to float, so 0.1 is stored as 0.1f and
    // loses precision. Anything else, including an enum, is stored through toString(), and a null
    // value throws NullPointerException there.
    if (value instanceof Integer)
    {
      this.setInt(key, (int) value);
    }
    else if (value instanceof Long)
    {
      this.setLong(key, (long) value);
    }
    else if (value instanceof Boolean)
    {
      this.setBoolean(key, (boolean) value);
    }
    else if (value instanceof Float)
    {
      this.setFloat(key, (float) value);
    }
    else if (value instanceof Double)
    {
      this.setFloat(key, new Float((double) value));
    }
    else
    {
      this.setString(key, value.toString());
    }
  }

  /**
   * Get a SharedPreferences instance.
   *
   * @return SharedPreferences
   */
  public static SharedPreferences getPreferences()
  {
    // Looks up the default preferences on each call; the framework hands back the same cached
    // object for the same file, so the registration and unregistration act on one object.
    return PreferenceManager.getDefaultSharedPreferences(CalcNoteApplication.getInstance());
  }

  /* (non Javadoc)
   * @see android.content.SharedPreferences.OnSharedPreferenceChangeListener#onSharedPreferenceChanged(android.content.SharedPreferences, java.lang.String)
   */
  @Override
  public void onSharedPreferenceChanged(SharedPreferences prefs, String keyName)
  {
    // Names that fromKey does not recognise give null and are ignored: no backup request and no
    // notification.
    PreferenceKey key = PreferenceKey.fromKey(keyName);

    if (key != null)
    {
      // Every recognised change asks the backup service for a backup, even when the value turns
      // out equal to the cached one.
      new BackupManager(CalcNoteApplication.getInstance()).dataChanged();

      Object old = this.cache.get(key);
      Object cur = this.getValue(key);

      // Only a real difference notifies: setting TAX_RATE to "8.0" while the cache holds "8.0"
      // calls nobody. The cache is updated after the loop, so if a listener throws, the cache
      // keeps the old value and the next callback compares against it again.
      if (!ObjectUtils.equal(old, cur))
      {
        for (PreferenceChangeListener listener : this.listeners)
        {
          listener.onValueChanged(key, cur);
        }

        this.cache.put(key, cur);
      }
    }
  }

  /**
   * Export preferences to JSON format.
   *
   * @return preferences in JSON
   */
  public String toJson()
  {
    JSONObject json = new JSONObject();

    // Any exception while building the object is swallowed, so the result holds only the keys
    // written before it.
    try
    {
      for (PreferenceKey key : PreferenceKey.values())
      {
        if (!excludedKeys.contains(key))
        {
          String name = StringUtils.toCamelCase(key.name());

          // Only String, Boolean, Integer and enum keys are exported, enums by name() so that
          // valueOf can read them back; Long and Float keys are logged and skipped.
          if (key.getValueType() == String.class)
            json.put(name, this.getString(key));
          else if (key.getValueType() == Boolean.class)
            json.put(name, this.getBoolean(key));
          else if (key.getValueType() == Integer.class)
            json.put(name, this.getInt(key));
          else if (Enum.class.isAssignableFrom(key.getValueType()))
            json.put(name, ((Enum) this.getValue(key)).name());
          else
            Log.w("PreferencesManager", "Detected unexpected. key=" + key.name());
        }
      }
    }
    catch (Exception e)
    {
    }

    // With no exportable keys the result is "{}".
    return json.toString();
  }

  /**
   * Import preferences from JSON format.
   *
   * @param json preferences in JSON
   */
  public void fromJson(String json)
  {
    try
    {
      // Malformed JSON, an unknown enum name or a wrongly typed value stops the import at that
      // key and is thrown on to the caller; keys already written stay written.
      JSONObject jsonObject = new JSONObject(json);

      // Keys missing from the JSON are left unchanged, so a partial document updates only what it
      // contains.
      for (PreferenceKey key : PreferenceKey.values())
      {
        if (!excludedKeys.contains(key))
        {
          String name = StringUtils.toCamelCase(key.name());

          if (jsonObject.has(name))
          {
            // KEYPAD_DEFINITIONS is handled before the type dispatch because its value is merged
            // with the saved keypads instead of replacing them.
            if (key == PreferenceKey.KEYPAD_DEFINITIONS)
            {
              String value = jsonObject.getString(name);
              importKeypadDefinitions(value);
            }
            else
            {
              // Reads use the same camel-cased names toJson writes; each setter applies on its
              // own, so listeners are notified one key at a time.
              if (key.getValueType() == String.class)
                this.setString(key, jsonObject.getString(name));
              else if (key.getValueType() == Boolean.class)
                this.setBoolean(key, jsonObject.getBoolean(name));
              else if (key.getValueType() == Integer.class)
                this.setInt(key, jsonObject.getInt(name));
              else if (key.getValueType() == KeyboardArrangement.class)
                this.setValue(key, KeyboardArrangement.valueOf(jsonObject.getString(name)));
              else if (key.getValueType() == FontType.class)
                this.setValue(key, FontType.valueOf(jsonObject.getString(name)));
              else if (key.getValueType() == ResultFormat.class)
                this.setValue(key, ResultFormat.valueOf(jsonObject.getString(name)));
              else if (key.getValueType() == RoundingMode.class)
                this.setValue(key, RoundingMode.valueOf(jsonObject.getString(name)));
              else if (key.getValueType() == KeypadSound.class)
                this.setValue(key, KeypadSound.valueOf(jsonObject.getString(name)));
              else if (key.getValueType() == InputMethod.class)
                this.setValue(key, InputMethod.valueOf(jsonObject.getString(name)));
              else if (key.getValueType() == SubButtonCaption.class)
                this.setValue(key, SubButtonCaption.valueOf(jsonObject.getString(name)));
              else if (key.getValueType() == KeypadButtonFontSize.class)
                this.setValue(key, KeypadButtonFontSize.valueOf(jsonObject.getString(name)));
              else if (key.getValueType()  == KeypadMenuSize.class)
                this.setValue(key, KeypadMenuSize.valueOf(jsonObject.getString(name)));
              else if (key.getValueType() == Theme.class)
                this.setValue(key, Theme.valueOf(jsonObject.getString(name)));
              else
                Log.w("PreferencesManager", "Detected unexpected. key=" + key.name());
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      // Every failure, including JSONException and the IllegalArgumentException from valueOf, is
      // rethrown as IllegalArgumentException with the original as its cause.
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * Merge imported keypad definitions into the saved ones: built-in keypads only take
   * the enabled flag, custom keypads are added unless an equal one already exists.
   */
  private void importKeypadDefinitions(String json)
  {
    // The saved definitions become the result.
    List<KeypadDefinition> savedDefinitions = KeypadManager.load();
    List<KeypadDefinition> importedDefinitions = KeypadManager.createFromJson(json);

    for (KeypadDefinition importedDef : importedDefinitions)
    {
      // Built-in keypads are matched by id and copy only the enabled flag; an imported built-in
      // whose id matches no saved keypad is dropped.
      if (importedDef.isBuiltin())
      {
        for (KeypadDefinition savedDef : savedDefinitions)
        {
          // TextUtils.equals treats two null ids as equal.
          if (TextUtils.equals(importedDef.getId(), savedDef.getId()))
            savedDef.setEnabled(importedDef.isEnabled());
        }
      }
      else
      {
        boolean exists = false;
        for (KeypadDefinition savedDef : savedDefinitions)
        {
          // An added keypad joins the list being searched, so if the import holds the same custom
          // keypad twice, only the first is added.
          if (importedDef.isSame(savedDef))
          {
            exists = true;
            break;
          }
        }

        if (!exists)
          savedDefinitions.add(importedDef);
      }
    }

    // The merged list is saved once at the end, so an exception earlier in the loop saves nothing.
    KeypadManager.save(savedDefinitions);
  }
}
