/*
 * Fills a keypad view from a ButtonKeypadDefinition passed through newInstance. The layout holds a
 * grid of 4 rows by 7 columns of PadButtons, and onCreateView uses only as many columns as the
 * screen type allows. It assigns each used button its definition, splits the columns into primary
 * and secondary groups, and registers this fragment as every button's listener, so presses reach
 * the host activity through BaseKeypadFragment. onResume reapplies the preference-based styles to
 * both groups, and setKeypadEnabled(false) resets the swipeable keypad.
 */
package com.aldelio.notecal.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.model.ButtonKeypadDefinition;
import com.aldelio.notecal.ui.view.PadButton;
import com.aldelio.notecal.ui.view.SwipeableKeypadView;
import com.aldelio.notecal.util.AndroidUtils;
import com.aldelio.notecal.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class PadFragment extends BaseKeypadFragment
{
  /**
   * The definition travels as a Parcelable argument, so it is still available when the system
   * recreates the fragment.
   */
  public static PadFragment newInstance(ButtonKeypadDefinition buttonKeypadDefinition)
  {
    PadFragment fragment = new PadFragment();

    Bundle arguments = new Bundle();
    arguments.putParcelable("keypadDefinition", buttonKeypadDefinition);
    fragment.setArguments(arguments);

    return fragment;
  }

  @BindView(R.id.swipeable_keypad)
  SwipeableKeypadView swipeableKeypad;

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
   * onCreateView sizes these row arrays by screen type: 5 columns on phones, 6 on 7-inch tablets
   * and 7 on 10-inch tablets.
   */
  PadButton[] row1Buttons;
  PadButton[] row2Buttons;
  PadButton[] row3Buttons;
  PadButton[] row4Buttons;

  private ButtonKeypadDefinition keypadDefinition;
  private Unbinder unbinder;
  private PadButton[] primaryButtons;
  private PadButton[] secondaryButtons;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_keypad, container, false);
    this.unbinder = ButterKnife.bind(this, view);

    switch (AndroidUtils.getScreenType()) {
    case PHONE:
      this.row1Buttons = new PadButton[] { button1_1, button1_2, button1_3, button1_4, button1_5 };
      this.row2Buttons = new PadButton[] { button2_1, button2_2, button2_3, button2_4, button2_5 };
      this.row3Buttons = new PadButton[] { button3_1, button3_2, button3_3, button3_4, button3_5 };
      this.row4Buttons = new PadButton[] { button4_1, button4_2, button4_3, button4_4, button4_5 };
      break;
    case TABLET_7:
      this.row1Buttons = new PadButton[] { button1_1, button1_2, button1_3, button1_4, button1_5, button1_6 };
      this.row2Buttons = new PadButton[] { button2_1, button2_2, button2_3, button2_4, button2_5, button2_6 };
      this.row3Buttons = new PadButton[] { button3_1, button3_2, button3_3, button3_4, button3_5, button3_6 };
      this.row4Buttons = new PadButton[] { button4_1, button4_2, button4_3, button4_4, button4_5, button4_6 };
      break;
    case TABLET_10:
      this.row1Buttons = new PadButton[] { button1_1, button1_2, button1_3, button1_4, button1_5, button1_6, button1_7 };
      this.row2Buttons = new PadButton[] { button2_1, button2_2, button2_3, button2_4, button2_5, button2_6, button2_7 };
      this.row3Buttons = new PadButton[] { button3_1, button3_2, button3_3, button3_4, button3_5, button3_6, button3_7 };
      this.row4Buttons = new PadButton[] { button4_1, button4_2, button4_3, button4_4, button4_5, button4_6, button4_7 };
      break;
    }

    this.keypadDefinition = getArguments().getParcelable("keypadDefinition");

    List<PadButton> primaryButtonsList = new ArrayList<>();
    List<PadButton> secondaryButtonsList = new ArrayList<>();

    // Columns with an index below getPrimaryColumnSize are primary and the rest are secondary, and
    // each column adds its four buttons from top to bottom. For example, a column size of 5 with a
    // primary size of 3 gives 12 primary and 8 secondary buttons. getColumnSize must not exceed
    // the row length chosen above, or indexing the row arrays fails.
    for (int i = 0; i < this.keypadDefinition.getColumnSize(); i++) {
      if (keypadDefinition.getPrimaryColumnSize() > i) {
        primaryButtonsList.add(row1Buttons[i]);
        primaryButtonsList.add(row2Buttons[i]);
        primaryButtonsList.add(row3Buttons[i]);
        primaryButtonsList.add(row4Buttons[i]);
      } else {
        secondaryButtonsList.add(row1Buttons[i]);
        secondaryButtonsList.add(row2Buttons[i]);
        secondaryButtonsList.add(row3Buttons[i]);
        secondaryButtonsList.add(row4Buttons[i]);
      }
      // Definition row 0 maps to the top button row, and each definition row needs at least
      // getColumnSize entries.
      this.row1Buttons[i].setButtonDefinition(this.keypadDefinition.getKeypadButtonDefinitions(0)[i]);
      this.row2Buttons[i].setButtonDefinition(this.keypadDefinition.getKeypadButtonDefinitions(1)[i]);
      this.row3Buttons[i].setButtonDefinition(this.keypadDefinition.getKeypadButtonDefinitions(2)[i]);
      this.row4Buttons[i].setButtonDefinition(this.keypadDefinition.getKeypadButtonDefinitions(3)[i]);
    }

    // These are kept as arrays because the style methods take PadButton arrays and are called
    // again on every resume.
    this.primaryButtons = primaryButtonsList.toArray(new PadButton[primaryButtonsList.size()]);
    this.secondaryButtons = secondaryButtonsList.toArray(new PadButton[secondaryButtonsList.size()]);

    // With this fragment as the listener, button events take the forwarding path to the host
    // activity.
    for (PadButton primaryButton : primaryButtons) {
      primaryButton.setPadButtonListener(this);
      if(primaryButton.needsPopup()) {
        ViewUtils.bringToFront(primaryButton);
      }
    }

    for(PadButton secondaryButton : secondaryButtons) {
      secondaryButton.setPadButtonListener(this);
      if(secondaryButton.needsPopup()) {
        ViewUtils.bringToFront(secondaryButton);
      }
    }

    return view;
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Styles are reapplied on every resume, so settings changed on other screens show when the
    // user returns.
    this.swipeableKeypad.refresh();

    this.applyPrimaryStyle(this.primaryButtons);
    this.applySecondaryStyle(this.secondaryButtons);
  }

  @Override
  public void setKeypadEnabled(boolean enable)
  {
    // Only disabling has an effect; enabling changes nothing here. The null check covers calls
    // before onCreateView and after ButterKnife clears the bound fields on unbind.
    if(!enable && this.swipeableKeypad != null) {
      this.swipeableKeypad.reset();
    }
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();

    if(this.unbinder != null) {
      this.unbinder.unbind();
    }
  }
}
