/*
 * Lets the user edit one keypad definition: a name, the actions on each pad button of a four-row
 * grid, and how many leading columns count as primary. The definition comes from saved state, the
 * launching intent or a new instance, and onResume binds each row of it onto the pad buttons.
 * Tapping a pad button selects it and shows its three actions on the preference buttons. Tapping a
 * preference button opens a dialog whose choice comes back through onButtonActionSelected, which
 * writes it into the definition and the pad button. Save checks the name and the definition, then
 * returns the definition as the activity result.
 */
package com.aldelio.notecal.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.ButtonDefinition;
import com.aldelio.notecal.model.ButtonKeypadDefinition;
import com.aldelio.notecal.model.InputMethod;
import com.aldelio.notecal.model.KeypadButtonFontSize;
import com.aldelio.notecal.model.SubButtonCaption;
import com.aldelio.notecal.ui.fragment.ButtonActionSelectedListener;
import com.aldelio.notecal.ui.fragment.SelectButtonActionDialog;
import com.aldelio.notecal.ui.thirdparty.rangebar.RangeBar;
import com.aldelio.notecal.ui.thirdparty.target.TouchTarget;
import com.aldelio.notecal.ui.view.InputPadListener;
import com.aldelio.notecal.ui.view.PadButton;
import com.aldelio.notecal.ui.view.PreferencePadButton;
import com.aldelio.notecal.util.AndroidUtils;
import com.aldelio.notecal.util.ColorUtils;

import java.util.UUID;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class KeypadEditorPreferenceActivity extends AppCompatActivity implements ButtonActionSelectedListener, InputPadListener
{
  /**
   * One key serves three uses: the incoming intent extra, the saved-state bundle entry and the
   * extra on the result intent.
   */
  public static final String keypadDefinitionExtra = KeypadEditorPreferenceActivity.class.getName() + ".KeypadDefinition";
  
  @BindView(R.id.edit_name)
  EditText  editName;
  
  @BindView(R.id.range_bar)
  RangeBar rangeBar;
  
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  
  @BindView(R.id.text_name)
  TextView textName;
  
  @BindView(R.id.layout_keypad)
  LinearLayout layoutKeypad;
  
  @BindView(R.id.layout_preference_button)
  LinearLayout layoutPreferenceButton;
  
  @BindView(R.id.button_1_1)
  PadButton button1_1;
  
  @BindView(R.id.button_1_2)
  PadButton button1_2;
  
  @BindView(R.id.button_1_3)
  PadButton button1_3;
  
  @BindView(R.id.button_1_4)
  PadButton button1_4;
  
  @BindView(R.id.button_1_5)
  PadButton button1_5;
  
  @BindView(R.id.button_1_6)
  PadButton button1_6;
  
  @BindView(R.id.button_1_7)
  PadButton button1_7;
  
  @BindView(R.id.button_2_1)
  PadButton button2_1;
  
  @BindView(R.id.button_2_2)
  PadButton button2_2;
  
  @BindView(R.id.button_2_3)
  PadButton button2_3;
  
  @BindView(R.id.button_2_4)
  PadButton button2_4;
  
  @BindView(R.id.button_2_5)
  PadButton button2_5;
  
  @BindView(R.id.button_2_6)
  PadButton button2_6;
  
  @BindView(R.id.button_2_7)
  PadButton button2_7;
  
  @BindView(R.id.button_3_1)
  PadButton button3_1;
  
  @BindView(R.id.button_3_2)
  PadButton button3_2;
  
  @BindView(R.id.button_3_3)
  PadButton button3_3;
  
  @BindView(R.id.button_3_4)
  PadButton button3_4;
  
  @BindView(R.id.button_3_5)
  PadButton button3_5;
  
  @BindView(R.id.button_3_6)
  PadButton button3_6;
  
  @BindView(R.id.button_3_7)
  PadButton button3_7;
  
  @BindView(R.id.button_4_1)
  PadButton button4_1;
  
  @BindView(R.id.button_4_2)
  PadButton button4_2;
  
  @BindView(R.id.button_4_3)
  PadButton button4_3;
  
  @BindView(R.id.button_4_4)
  PadButton button4_4;
  
  @BindView(R.id.button_4_5)
  PadButton button4_5;
  
  @BindView(R.id.button_4_6)
  PadButton button4_6;
  
  @BindView(R.id.button_4_7)
  PadButton button4_7;
  
  /**
   * Filled in onCreate by screen type; index i of each array lines up with index i of the matching
   * row from getKeypadButtonDefinitions in bindButtons.
   */
  PadButton[] row1Buttons;
  PadButton[] row2Buttons;
  PadButton[] row3Buttons;
  PadButton[] row4Buttons;
  
  @BindView(R.id.preference_button_main)
  PreferencePadButton preferenceButtonMain;
  
  @BindView(R.id.preference_button_sub1)
  PreferencePadButton preferenceButtonSub1;
  
  @BindView(R.id.preference_button_sub2)
  PreferencePadButton preferenceButtonSub2;
  
  /**
   * Edited in place by onButtonActionSelected, so the object saved in onSaveInstanceState and
   * returned on save already holds every change.
   */
  ButtonKeypadDefinition keypadDefinition;
  
  /**
   * The pad button whose actions the preference buttons show; null until the first tap, and while
   * null the preference buttons do nothing.
   */
  PadButton selectedButton = null;
  /**
   * Background the selected button had before it was highlighted, kept so it can be put back when
   * another button is selected.
   */
  Drawable selectedButtonBackground = null;
  
  @Override protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_preference_keypad_editor);
    ButterKnife.bind(this);
    
    // Analytics run only in the free build, and any exception is logged and dropped so the editor
    // still opens.
    if (CalcNoteApplication.isFreeBuild())
    {
      try
      {
        com.google.android.gms.analytics.Tracker tracker = CalcNoteApplication.getInstance().getTracker();
        tracker.setScreenName("KeypadEditorPreferenceActivity");
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
      }
      catch (Exception e)
      {
        Log.w("KeypadEditPrefActivity", e);
      }
    }
    
    this.setSupportActionBar(toolbar);
    
    // A recreated editor goes on with the definition it saved. With no definition in the intent,
    // the editor starts from a new definition for the current screen type.
    if (savedInstanceState != null && savedInstanceState.containsKey(keypadDefinitionExtra)) {
      this.keypadDefinition = savedInstanceState.getParcelable(keypadDefinitionExtra);
    }
    else if (getIntent().hasExtra(keypadDefinitionExtra)) {
      this.keypadDefinition = getIntent().getParcelableExtra(keypadDefinitionExtra);
    }
    else {
      this.keypadDefinition = new ButtonKeypadDefinition(AndroidUtils.getScreenType());
    }
    
    // Columns per row follow the screen type: PHONE uses 5, TABLET_7 uses 6 and TABLET_10 uses 7.
    // Buttons past that count stay in the layout but are never bound to a definition.
    switch (AndroidUtils.getScreenType())
    {
      case PHONE:
        row1Buttons = new PadButton[]{button1_1, button1_2, button1_3, button1_4, button1_5};
        row2Buttons = new PadButton[]{button2_1, button2_2, button2_3, button2_4, button2_5};
        row3Buttons = new PadButton[]{button3_1, button3_2, button3_3, button3_4, button3_5};
        row4Buttons = new PadButton[]{button4_1, button4_2, button4_3, button4_4, button4_5};
      break;
      case TABLET_7:
        row1Buttons = new PadButton[]{button1_1, button1_2, button1_3, button1_4, button1_5, button1_6};
        row2Buttons = new PadButton[]{button2_1, button2_2, button2_3, button2_4, button2_5, button2_6};
        row3Buttons = new PadButton[]{button3_1, button3_2, button3_3, button3_4, button3_5, button3_6};
        row4Buttons = new PadButton[]{button4_1, button4_2, button4_3, button4_4, button4_5, button4_6};
      break;
      case TABLET_10:
        row1Buttons = new PadButton[]{button1_1, button1_2, button1_3, button1_4, button1_5, button1_6, button1_7};
        row2Buttons = new PadButton[]{button2_1, button2_2, button2_3, button2_4, button2_5, button2_6, button2_7};
        row3Buttons = new PadButton[]{button3_1, button3_2, button3_3, button3_4, button3_5, button3_6, button3_7};
        row4Buttons = new PadButton[]{button4_1, button4_2, button4_3, button4_4, button4_5, button4_6, button4_7};
      break;
    }
    
    if (!TextUtils.isEmpty(keypadDefinition.getName()))
    {
      editName.setText(keypadDefinition.getName());
    }
    
    // The bar's last tick is the total column count, and the pin starts at the current primary
    // count; for example, with 5 columns and 3 primary, the bar ends at 5 and the pin sits at 3.
    rangeBar.setTickEnd(keypadDefinition.getColumnSize());
    rangeBar.setSeekPinByValue(keypadDefinition.getPrimaryColumnSize());
    rangeBar.setOnRangeBarChangeListener(new PrimaryColumnSizeListener(this));
  
    // The keypad height comes from the same preference the main keypad uses, so the preview
    // matches it; it is set on the layout params before the first layout pass.
    layoutKeypad.getLayoutParams().height = PreferencesManager.getInstance().getInt(PreferenceKey.KEYPAD_HEIGHT);
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    
    // Set color of status bar
    AndroidUtils.setStatusBarColor(getWindow(), PreferencesManager.getInstance().getInt(PreferenceKey.SIDE_MENU_HEADER_BACKGROUND_COLOR));
    
    // Colors are read on every resume, so preference changes made elsewhere show when the user
    // comes back.
    int actionbarTextColor = PreferencesManager.getInstance().getInt(PreferenceKey.ACTIONBAR_TEXT_COLOR);
    int actionbarBackgroundColor = PreferencesManager.getInstance().getInt(PreferenceKey.ACTIONBAR_BACKGROUND_COLOR);
    
    toolbar.setBackgroundColor(actionbarBackgroundColor);
    toolbar.setTitleTextColor(actionbarTextColor);
    toolbar.setSubtitleTextColor(actionbarTextColor);
    // The tint task runs 700 ms after the toolbar is colored, not at once.
    toolbar.postDelayed(new EditorToolbarTintRunnable(this, actionbarTextColor), 700);
    
    // bind buttons to views
    bindButtons(row1Buttons, keypadDefinition.getKeypadButtonDefinitions(0));
    // Row indexes 0 to 3 match the row arrays in order. Rebinding on each resume redraws every
    // button from the definition, including backgrounds that bindButtons builds again.
    bindButtons(row2Buttons, keypadDefinition.getKeypadButtonDefinitions(1));
    bindButtons(row3Buttons, keypadDefinition.getKeypadButtonDefinitions(2));
    bindButtons(row4Buttons, keypadDefinition.getKeypadButtonDefinitions(3));
    
    // set style for preference buttons
    this.stylePreferenceButtons();
  }
  
  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    
    // Only a non-null definition is stored, so the restore branch in onCreate sees the key only
    // when there is something to read.
    if (keypadDefinition != null) {
      outState.putParcelable(keypadDefinitionExtra, keypadDefinition);
    }
  }
  
  @SuppressWarnings("deprecation")
  private void stylePreferenceButtons()
  {
    Point screenSize = AndroidUtils.getScreenSize(this.getWindowManager().getDefaultDisplay());
    int buttonMargin = 0;
    
    // Buttons are square, and the side is the smaller of a quarter of the screen width and a
    // quarter of half the screen height. For example, on a 1080 x 1920 screen, min(1080/4, 960/4)
    // = min(270, 240) = 240. buttonMargin is 0, so it takes nothing off either side.
    int buttonWidth = Math.min((screenSize.x - buttonMargin) / 4, ((screenSize.y / 2) - buttonMargin) / 4);
    int buttonHeight = buttonWidth;
  
    int buttonTextColor = PreferencesManager.getInstance().getInt(PreferenceKey.BUTTON_TEXT_COLOR);

    GradientDrawable buttonBackgroundNormal = new GradientDrawable();
    buttonBackgroundNormal.setShape(GradientDrawable.RECTANGLE);
    buttonBackgroundNormal.setColor(PreferencesManager.getInstance().getInt(PreferenceKey.PRIMARY_BUTTON_BACKGROUND_COLOR));
    buttonBackgroundNormal.setStroke(1, PreferencesManager.getInstance().getInt(PreferenceKey.BUTTON_BORDER_COLOR));

    GradientDrawable buttonBackgroundSelected = new GradientDrawable();
    buttonBackgroundSelected.setShape(GradientDrawable.RECTANGLE);
    // The pressed shade is the primary background darkened, with the same 1-pixel border as the
    // normal state.
    buttonBackgroundSelected.setColor(ColorUtils.darkenColor(PreferencesManager.getInstance().getInt(PreferenceKey.PRIMARY_BUTTON_BACKGROUND_COLOR)));
    buttonBackgroundSelected.setStroke(1, PreferencesManager.getInstance().getInt(PreferenceKey.BUTTON_BORDER_COLOR));

    PreferencePadButton[] preferenceButtons = new PreferencePadButton[]{
      preferenceButtonMain, preferenceButtonSub1, preferenceButtonSub2
    };
    
    for (PreferencePadButton btn : preferenceButtons)
    {
      // StateListDrawable takes the first entry that matches, so the pressed state must come first
      // and the empty state set, which matches everything, must come last.
      StateListDrawable stateListDrawable = new StateListDrawable();
      stateListDrawable.addState(new int[]{android.R.attr.state_pressed}     , buttonBackgroundSelected);
      stateListDrawable.addState(new int[]{android.R.attr.state_focused}     , buttonBackgroundNormal);
      stateListDrawable.addState(new int[]{}                                 , buttonBackgroundNormal);
      
      btn.setWidth(buttonWidth);
      btn.setHeight(buttonHeight);

      btn.setTextColor(buttonTextColor);
      btn.setBackgroundDrawable(stateListDrawable);
    }

  }
  
  /**
   * Each button at index i gets buttonDefinitions[i], so the definitions array must be at least as
   * long as the buttons array. Style values are read from preferences on each call.
   */
  void bindButtons(PadButton[] buttons, ButtonDefinition[] buttonDefinitions)
  {
    KeypadButtonFontSize fontSize = (KeypadButtonFontSize) PreferencesManager.getInstance().getValue(PreferenceKey.BUTTON_FONT_SIZE);
    int buttonTextColor = PreferencesManager.getInstance().getInt(PreferenceKey.BUTTON_TEXT_COLOR);

    GradientDrawable buttonBackgroundNormal = new GradientDrawable();
    buttonBackgroundNormal.setShape(GradientDrawable.RECTANGLE);
    buttonBackgroundNormal.setColor(PreferencesManager.getInstance().getInt(PreferenceKey.PRIMARY_BUTTON_BACKGROUND_COLOR));
    buttonBackgroundNormal.setStroke(1, PreferencesManager.getInstance().getInt(PreferenceKey.BUTTON_BORDER_COLOR));

    GradientDrawable buttonBackgroundSelected = new GradientDrawable();
    buttonBackgroundSelected.setShape(GradientDrawable.RECTANGLE);
    buttonBackgroundSelected.setColor(ColorUtils.darkenColor(PreferencesManager.getInstance().getInt(PreferenceKey.PRIMARY_BUTTON_BACKGROUND_COLOR)));
    buttonBackgroundSelected.setStroke(1, PreferencesManager.getInstance().getInt(PreferenceKey.BUTTON_BORDER_COLOR));

    // Columns past the primary count use the secondary background color, with its own darkened
    // pressed shade.
    GradientDrawable secondButtonBackgroundNormal = new GradientDrawable();
    secondButtonBackgroundNormal.setShape(GradientDrawable.RECTANGLE);
    secondButtonBackgroundNormal.setColor(PreferencesManager.getInstance().getInt(PreferenceKey.SECONDARY_BUTTON_BACKGROUND_COLOR));
    secondButtonBackgroundNormal.setStroke(1, PreferencesManager.getInstance().getInt(PreferenceKey.BUTTON_BORDER_COLOR));

    GradientDrawable secondButtonBackgroundSelected = new GradientDrawable();
    secondButtonBackgroundSelected.setShape(GradientDrawable.RECTANGLE);
    secondButtonBackgroundSelected.setColor(ColorUtils.darkenColor(PreferencesManager.getInstance().getInt(PreferenceKey.SECONDARY_BUTTON_BACKGROUND_COLOR)));
    secondButtonBackgroundSelected.setStroke(1, PreferencesManager.getInstance().getInt(PreferenceKey.BUTTON_BORDER_COLOR));
    
    for (int i = 0; i < buttons.length; i++)
    {
      PadButton btn = buttons[i];
    
      btn.setTextColor(buttonTextColor);
      // Every pad button in the editor shows operation captions and uses long tap, whatever the
      // main keypad is set to.
      btn.setSubButtonCaption(SubButtonCaption.OPERATIONS);
      btn.setInputMethod(InputMethod.LONG_TAP);
      btn.setKeypadButtonFontSize(fontSize);
      btn.setButtonDefinition(buttonDefinitions[i]);
      
      // The first getPrimaryColumnSize columns get the primary colors and the rest the secondary
      // ones. For example, with 5 buttons and a primary size of 3, indexes 0 to 2 are primary and
      // 3 to 4 are secondary.
      if (keypadDefinition.getPrimaryColumnSize() > i)
      {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}     , buttonBackgroundSelected);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}     , buttonBackgroundNormal);
        stateListDrawable.addState(new int[]{}                                 , buttonBackgroundNormal);
        btn.setBackgroundDrawable(stateListDrawable);
      }
      else
      {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}     , secondButtonBackgroundSelected);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}     , secondButtonBackgroundNormal);
        stateListDrawable.addState(new int[]{}                                 , secondButtonBackgroundNormal);
        btn.setBackgroundDrawable(stateListDrawable);
      }

      // Taps on a pad button come back to onButtonAction.
      btn.setPadButtonListener(this);
    }
  }
  
  @Override public boolean onCreateOptionsMenu(Menu menu)
  {
    this.getMenuInflater().inflate(R.menu.customize_keypad_edit_menu, menu);
    return true;
  }
  
  @Override public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
      case R.id.action_save:
      {
        // The name is read from the field only at save time; what was typed is not kept in the
        // definition before then.
        String keypadName = editName.getText().toString();
        
        // An empty name or a definition that fails validate shows a toast and breaks out, so the
        // editor stays open with nothing changed.
        if (TextUtils.isEmpty(keypadName))
        {
          Toast.makeText(this, R.string.toast_need_to_input_keypad_name, Toast.LENGTH_SHORT).show();
          break;
        }
        
        if (!keypadDefinition.validate())
        {
          Toast.makeText(this, R.string.toast_need_to_set_main_action, Toast.LENGTH_SHORT).show();
          break;
        }
        
        // The name is set only after both checks pass, just before the definition goes back as the
        // RESULT_OK extra.
        keypadDefinition.setName(keypadName);
        
        Intent intent = new Intent();
        intent.putExtra(keypadDefinitionExtra, keypadDefinition);
        setResult(Activity.RESULT_OK, intent);
        finish();
        break;
      }
      
      case R.id.action_help:
      {
        // A fresh random id is made on each tap of help.
        String showcaseId = UUID.randomUUID().toString();
        ShowcaseConfig config = new ShowcaseConfig();
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, showcaseId);
        sequence.setConfig(config);
        
        TouchTarget touchTarget;
        MaterialShowcaseView target;
        
        String description;
        
        description = CalcNoteApplication.getStringResource(R.string.help_custom_keypad_edit_name);
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this).setTarget(textName).setContentText(description).setDismissOnTouch(true).build());
        
        description = CalcNoteApplication.getStringResource(R.string.help_custom_keypad_edit_selecting_button);
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this).setTarget(button2_3).setContentText(description).setDismissOnTouch(true).build());
  
        description = CalcNoteApplication.getStringResource(R.string.help_custom_keypad_edit_selecting_action);
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this).setTarget(layoutPreferenceButton).setContentText(description).setDismissOnTouch(true).build());
        
        // The range bar step uses a custom target built from the bar's screen position: the center
        // point, then a quarter of the bar width and the full bar height. For example, a 400 x 80
        // bar at (40, 600) gives (240, 640), 100 and 80.
        int[] location = new int[2];
        rangeBar.getLocationOnScreen(location);
        touchTarget = new TouchTarget(location[0] + rangeBar.getWidth() / 2, location[1] + rangeBar.getHeight() / 2, rangeBar.getWidth() / 4, rangeBar.getHeight());
        description = CalcNoteApplication.getStringResource(R.string.help_custom_keypad_edit_setting_primary_columns);
        target = new MaterialShowcaseView.Builder(this).setTarget(rangeBar).setContentText(description).setDismissOnTouch(true).build();
        target.setTarget(touchTarget);
        sequence.addSequenceItem(target);
        
        // The toolbar is searched for its ActionMenuView, and only the first ActionMenuItemView in
        // it gets the saving step; the inner break stops after that one. If none is found, the
        // sequence has four steps.
        for(int i = 0; i < toolbar.getChildCount(); i++)
        {
          View v = toolbar.getChildAt(i);
          if(v instanceof ActionMenuView)
          {
            for(int j=0; j < ((ActionMenuView)v).getChildCount(); j++)
            {
              View innerView = ((ActionMenuView)v).getChildAt(j);
              if(innerView instanceof ActionMenuItemView)
              {
                description = CalcNoteApplication.getStringResource(R.string.help_custom_keypad_edit_saving);
                sequence.addSequenceItem(new MaterialShowcaseView.Builder(this).setTarget(innerView).setContentText(description).setDismissOnTouch(true).build());
                break;
              }
            }
          }
        }
        // Steps play in the order they were added: name, a sample pad button, the preference
        // buttons, the range bar, then the menu item.
        sequence.start();
        
        break;
      }
    }
    
    // super runs for every item, including after a save has already called finish.
    return super.onOptionsItemSelected(item);
  }
  
  @Override public void onButtonAction(View v, ButtonAction action)
  {
    // The earlier button gets its saved background back first, or it would keep the highlight
    // color.
    if (selectedButton != null)
    {
      selectedButton.setBackgroundDrawable(selectedButtonBackground);
    }

    selectedButton = (PadButton) v;
    // The background is stored before it is replaced. Tapping the same button twice still works,
    // because its own background is put back and then stored again.
    selectedButtonBackground = selectedButton.getBackground();
    
    selectedButton.setBackgroundColor(PreferencesManager.getInstance().getInt(PreferenceKey.SWIPE_EFFECT_COLOR));
    
    // The three preference buttons mirror the selected button's main and two sub actions, ready to
    // be changed.
    preferenceButtonMain.setButtonAction(selectedButton.getButtonMain());
    preferenceButtonSub1.setButtonAction(selectedButton.getButtonSub1());
    preferenceButtonSub2.setButtonAction(selectedButton.getButtonSub2());
  }
  
  /**
   * Requests for sub buttons from a pad button are ignored in the editor.
   */
  @Override public void onSubButtonsRequested(View v, ButtonAction... actions)
  {
  
  }
  
  @OnClick({R.id.preference_button_main, R.id.preference_button_sub1, R.id.preference_button_sub2})
  void onPreferenceButtonClick(View v)
  {
    if (selectedButton != null)
    {
      // The clicked view's id goes to the dialog and comes back as the id in
      // onButtonActionSelected, which tells which of the three slots to change.
      SelectButtonActionDialog.show(getSupportFragmentManager(), v.getId());
    }
  }
  
  @Override public void onButtonActionSelected(int id, ButtonAction buttonAction)
  {
    // A dialog that a rotation brought back has no selected pad button to update.
    if (selectedButton == null)
    {
      return;
    }

    // The selected view's id is mapped to its row and column in the definition; getButtonPosition
    // throws for any id outside the grid.
    int[] pos = getButtonPosition(selectedButton);
    ButtonDefinition buttonDefinition = keypadDefinition.getKeypadButtonDefinitions(pos[0])[pos[1]];
    
    // Each case updates three things: the preference button display, the definition that will be
    // saved, and the pad button that is drawn. Skipping the definition update would lose the
    // change on save.
    switch (id)
    {
      case R.id.preference_button_main:
      {
        preferenceButtonMain.setButtonAction(buttonAction);
        buttonDefinition.setMainAction(buttonAction);
        selectedButton.setButtonMain(buttonAction);
        break;
      }
      case R.id.preference_button_sub1:
      {
        preferenceButtonSub1.setButtonAction(buttonAction);
        buttonDefinition.setSubAction1(buttonAction);
        selectedButton.setButtonSub1(buttonAction);
        break;
      }
      case R.id.preference_button_sub2:
      {
        preferenceButtonSub2.setButtonAction(buttonAction);
        buttonDefinition.setSubAction2(buttonAction);
        selectedButton.setButtonSub2(buttonAction);
        break;
      }
    }
    
    // Redraws the pad button so its new captions show at once.
    selectedButton.invalidate();
  }
  
  /**
   * Calculate position of PadButton
   * @param padButton PadButton
   * @return Position array, first element is the row index, second element is the column index
   */
  public int[] getButtonPosition(PadButton padButton)
  {
    // Row and column come from the two digits of the view id, each minus one; for example,
    // button_2_3 gives {1, 2}. Columns 6 and 7 are listed after columns 1 to 5 but follow the same
    // rule.
    switch (padButton.getId())
    {
      case R.id.button_1_1:
        return new int[]{0, 0};
      case R.id.button_1_2:
        return new int[]{0, 1};
      case R.id.button_1_3:
        return new int[]{0, 2};
      case R.id.button_1_4:
        return new int[]{0, 3};
      case R.id.button_1_5:
        return new int[]{0, 4};
      case R.id.button_2_1:
        return new int[]{1, 0};
      case R.id.button_2_2:
        return new int[]{1, 1};
      case R.id.button_2_3:
        return new int[]{1, 2};
      case R.id.button_2_4:
        return new int[]{1, 3};
      case R.id.button_2_5:
        return new int[]{1, 4};
      case R.id.button_3_1:
        return new int[]{2, 0};
      case R.id.button_3_2:
        return new int[]{2, 1};
      case R.id.button_3_3:
        return new int[]{2, 2};
      case R.id.button_3_4:
        return new int[]{2, 3};
      case R.id.button_3_5:
        return new int[]{2, 4};
      case R.id.button_4_1:
        return new int[]{3, 0};
      case R.id.button_4_2:
        return new int[]{3, 1};
      case R.id.button_4_3:
        return new int[]{3, 2};
      case R.id.button_4_4:
        return new int[]{3, 3};
      case R.id.button_4_5:
        return new int[]{3, 4};
      case R.id.button_1_6:
        return new int[]{0, 5};
      case R.id.button_2_6:
        return new int[]{1, 5};
      case R.id.button_3_6:
        return new int[]{2, 5};
      case R.id.button_4_6:
        return new int[]{3, 5};
      case R.id.button_1_7:
        return new int[]{0, 6};
      case R.id.button_2_7:
        return new int[]{1, 6};
      case R.id.button_3_7:
        return new int[]{2, 6};
      case R.id.button_4_7:
        return new int[]{3, 6};
    }
    
    // Any view that is not one of the 28 grid buttons is rejected.
    throw new IllegalArgumentException();
  }
}
