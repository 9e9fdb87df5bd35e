/*
 * Walks the user through a feedback survey one question at a time inside a dialog, then submits
 * the collected answers. The FeedbackModel from the arguments is flattened into one list (simple,
 * then radio, then emoji questions), with one numbered StepView per question, and
 * mCurrentStepPosition indexes both. Next saves any non-empty answer and advances, switching to
 * Done on the last question; Done saves the last answer and sends everything through
 * FeedbackPresenter. The presenter reports back through onSendFeedbackSuccess or showErrorMessage.
 * Each dismissal posts a DismissDialogEvent carrying the model's show type.
 */
package com.ralvevex.app13807.fragment.questions;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;

import com.ralvevex.app13807.R;
import com.ralvevex.app13807.activity.menu.MenuController;
import com.ralvevex.app13807.base.fragment.BasePresenter;
import com.ralvevex.app13807.model.eventbus.shop.DismissDialogEvent;
import com.ralvevex.app13807.model.feedback.AnswerModel;
import com.ralvevex.app13807.model.feedback.BaseQuestion;
import com.ralvevex.app13807.model.feedback.EmojiQuestion;
import com.ralvevex.app13807.model.feedback.QuestionAnswerBody;
import com.ralvevex.app13807.model.feedback.RadioButtonModel;
import com.ralvevex.app13807.model.feedback.RadioQuestion;
import com.ralvevex.app13807.model.feedback.SimpleQuestion;
import com.ralvevex.app13807.model.feedback.feedbackmodel.FeedbackModel;
import com.ralvevex.app13807.util.ColorButtonHelperKt;
import com.ralvevex.app13807.util.Utils;
import com.ralvevex.app13807.util.extension.CollectionsKt;
import com.ralvevex.app13807.util.extension.android.ActivityKt;
import com.ralvevex.app13807.util.toast.ShowToastHelperKt;
import com.ralvevex.app13807.util.toast.ToastType;
import com.ralvevex.app13807.view.AnimatedDialogFragment;
import com.ralvevex.app13807.view.questions.BaseQuestionView;
import com.ralvevex.app13807.view.questions.EmojiQuestionView;
import com.ralvevex.app13807.view.questions.RadioButtonsQuestionView;
import com.ralvevex.app13807.view.questions.SimpleQuestionView;
import com.ralvevex.app13807.view.questions.StepView;

import io.fabric.sdk.android.services.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeedbackDialogFragment extends AnimatedDialogFragment implements FeedbackContract.View {

    public static final String TAG = FeedbackDialogFragment.class.getSimpleName();
    /**
     * Argument key under which newInstance stores the parcelable FeedbackModel.
     */
    private static final String QUESTIONS_PREF = "QUESTIONS_PREF";
    /**
     * Child indices inside mQuestionsTypeFlipper, one per question kind, plus PROGRESS_BAR_CHILD,
     * which is shown while answers are sent.
     */
    private static final int SIMPLE_QUESTION_CHILD = 0;
    private static final int RADIO_QUESTION_CHILD = 1;
    private static final int EMOJI_QUESTION_CHILD = 2;
    /**
     * Index of the Done button inside mActionButtonsViewFlipper; it has the same value as
     * RADIO_QUESTION_CHILD but refers to a different flipper.
     */
    public static final int DONE_BTN_CHILD = 1;
    private static final int PROGRESS_BAR_CHILD = 3;

    private View mRoot;
    private LinearLayout mQuestionsLayout;
    private ViewFlipper mQuestionsTypeFlipper;
    private SimpleQuestionView mSimpleQuestionView;
    private RadioButtonsQuestionView mRadioButtonsQuestionView;
    private EmojiQuestionView mEmojiQuestionView;
    private ViewFlipper mActionButtonsViewFlipper;
    private Button mNextQuestionBtn;
    private Button mDoneBtn;
    private TextView mSkipTv;

    /**
     * Index into mQuestionsList of the question on screen, and also the tag of its StepView. After
     * Done it sits one past the last index until an error rolls it back.
     */
    private int mCurrentStepPosition;
    private int mBrandColor;

    /**
     * Questions in display order, and the answers collected by Next and Done; empty answers are
     * never added.
     */
    private List<BaseQuestion> mQuestionsList;
    private List<QuestionAnswerBody> mQuestionAnswerModels;

    private FeedbackModel mFeedbackModel;
    /**
     * Whichever question view is on screen; Next and Done read the answer from it.
     */
    private BaseQuestionView mCurrentQuestionView;
    private FeedbackContract.Presenter mPresenter;
    private MenuController mMenuController;
    private AlertDialog mAlertDialog;
    /**
     * Size of the answer list just before Done added its answer, so a failed send can drop only
     * what Done appended.
     */
    private int mAnswersCountBeforeDone;

    /**
     * Stores the model as a parcelable argument so it is kept when the fragment is recreated.
     */
    public static FeedbackDialogFragment newInstance(FeedbackModel questions) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(QUESTIONS_PREF, questions);
        FeedbackDialogFragment fragment = new FeedbackDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mMenuController = ActivityKt.castActivity(activity, MenuController.class);
        // Brand color is read once here because onCreateDialog needs it for the StepViews and
        // buttons.
        mBrandColor = mMenuController.getBrandColor();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // Inflated with no parent since the AlertDialog hosts the view.
        mRoot = layoutInflater.inflate(R.layout.dialog_fragment_questions, null);

        mQuestionsLayout = mRoot.findViewById(R.id.questions_steps_layout);
        mQuestionsTypeFlipper = mRoot.findViewById(R.id.questions_type_flipper);
        mActionButtonsViewFlipper = mRoot.findViewById(R.id.action_buttons_view_flipper);
        mSimpleQuestionView = mRoot.findViewById(R.id.simple_question_view);
        mRadioButtonsQuestionView = mRoot.findViewById(R.id.radio_button_question_view);
        mEmojiQuestionView = mRoot.findViewById(R.id.emoji_question_view);
        mNextQuestionBtn = mRoot.findViewById(R.id.next_question_btn);
        mDoneBtn = mRoot.findViewById(R.id.done_btn);
        mSkipTv = mRoot.findViewById(R.id.skip_tv);

        mNextQuestionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNextQuestionClicked();
            }
        });

        mDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDoneBtnClicked();
            }
        });

        mSkipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping closes without sending; onDismiss still posts the DismissDialogEvent.
                dismiss();
            }
        });

        mPresenter = new FeedbackPresenter(this, mMenuController);

        // Both lists must exist before initQuestions fills mQuestionsList and before any answer is
        // saved.
        mQuestionAnswerModels = new ArrayList<>();
        mQuestionsList = new ArrayList<>();

        initQuestions();
        ColorButtonHelperKt.colorizeButtons(mBrandColor, mNextQuestionBtn, mDoneBtn);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(mRoot);
        mAlertDialog = builder.create();
        // Requested before the dialog is shown, as the title feature must be set before content.
        mAlertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return mAlertDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists here because DialogFragment builds it before onCreateView, so
        // its window background can be made transparent and the layout's own background shows.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Fires whenever the dialog closes, including Skip, Done with no answers, and success.
        EventBus.getDefault().post(new DismissDialogEvent(mFeedbackModel.getTypeOfShow()));
    }

    private void showNextQuestionIfExist() {
        // Advances only when a later question exists. With three questions, position 0 becomes 1
        // and step 0 is marked; moving from 1 to 2 marks step 1 and switches the buttons to Done,
        // since 2 is the last index.
        if (mCurrentStepPosition < (questionsCount() - 1)) {
            mCurrentStepPosition++;
            setStepViewVisible();
            showQuestion();
            if (mCurrentStepPosition == questionsCount() - 1) {
                mActionButtonsViewFlipper.setDisplayedChild(DONE_BTN_CHILD);
            }
        }
    }

    private void showQuestion() {
        // Picks the flipper child by question kind and makes the matching view current; a question
        // of any other kind leaves both unchanged.
        BaseQuestion question = mQuestionsList.get(mCurrentStepPosition);

        if (question instanceof SimpleQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(SIMPLE_QUESTION_CHILD);
            initSimpleQuestion((SimpleQuestion) question);
        } else if (question instanceof RadioQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(RADIO_QUESTION_CHILD);
            initRadioQuestion((RadioQuestion) question);
        } else if (question instanceof EmojiQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(EMOJI_QUESTION_CHILD);
            initEmojiQuestion((EmojiQuestion) question);
        }
    }

    // Marks the step preceding the current position as selected
    private void setStepViewVisible() {
        // Steps are tagged with boxed Integer positions and findViewWithTag matches with equals,
        // so the boxed int finds them; callers increment first, so the step just left is marked.
        StepView stepView = mRoot.findViewWithTag(mCurrentStepPosition - 1);
        stepView.setStepSelected();
    }

    private void initSimpleQuestion(SimpleQuestion question) {
        mSimpleQuestionView.setQuestion(question.getText());
        mCurrentQuestionView = mSimpleQuestionView;
    }

    private void initRadioQuestion(RadioQuestion question) {
        List<RadioButtonModel> radioButtonQuestions = question.getRadioButtons();
        mRadioButtonsQuestionView.setQuestion(question.getText());
        mRadioButtonsQuestionView.setAnswers(radioButtonQuestions);
        mCurrentQuestionView = mRadioButtonsQuestionView;
    }

    private void initEmojiQuestion(EmojiQuestion question) {
        mEmojiQuestionView.setQuestion(question.getText());
        mEmojiQuestionView.setAnswers(question.getVariants(), mMenuController.getImageDownloader());
        mCurrentQuestionView = mEmojiQuestionView;
    }

    private void saveAnswer(String answer) {
        // Blank or null answers are dropped, so a question left unanswered sends nothing.
        if (!Utils.isEmptyOrNullString(answer)) {
            BaseQuestion question = mQuestionsList.get(mCurrentStepPosition);
            // Stays 0 if the question matches none of the three kinds.
            int questionId = 0;
            if (question instanceof SimpleQuestion) {
                SimpleQuestion simpleQuestion = (SimpleQuestion) question;
                questionId = simpleQuestion.getSimpleQuestionId();
            } else if (question instanceof RadioQuestion) {
                RadioQuestion radioQuestion = (RadioQuestion) question;
                questionId = radioQuestion.getRadioQuestionId();
            } else if (question instanceof EmojiQuestion) {
                EmojiQuestion emojiQuestion = (EmojiQuestion) question;
                questionId = emojiQuestion.getEmojiQuestionId();
            }
            // Each answer carries the text, the question id and the id of the stored account.
            QuestionAnswerBody answerBodyModel = new QuestionAnswerBody(answer, questionId,
                    mMenuController.getAccountManager().restoreAccount().getId());
            mQuestionAnswerModels.add(answerBodyModel);
        }
    }

    @Override
    public void showErrorMessage(Integer serverCode, String message) {
        ShowToastHelperKt.showErrorToast(getContext(), serverCode, message);
        // In this class only onDoneBtnClicked disables Done, so this branch runs only after a send
        // attempt; an error at any other time just shows the toast.
        if (!mDoneBtn.isEnabled()) {
            // Return to the last question so Done can be tapped again.
            mQuestionAnswerModels.subList(mAnswersCountBeforeDone, mQuestionAnswerModels.size()).clear();
            // Undoes the increment Done made, pointing back at the last question.
            mCurrentStepPosition--;
            showQuestion();
            mActionButtonsViewFlipper.setVisibility(View.VISIBLE);
            mSkipTv.setVisibility(View.VISIBLE);
            mDoneBtn.setEnabled(true);
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    public void initQuestions() {
        // Without the argument, no steps and no questions are built.
        mFeedbackModel = getArguments().getParcelable(QUESTIONS_PREF);

        if (mFeedbackModel != null) {
            int questionsCount = questionsCount();

            for (int i = 0; i < questionsCount; i++) {
                // Passes the last index rather than the count, so addQuestionsSteps can hide the
                // divider after the final step.
                addQuestionsSteps(i, questionsCount - 1);
            }

            fillQuestionsList();
        }
    }

    private void fillQuestionsList() {
        // This order sets the step order: all simple questions first, then radio, then emoji.
        mQuestionsList.addAll(mFeedbackModel.getSimpleQuestions());
        mQuestionsList.addAll(mFeedbackModel.getRadioQuestions());
        mQuestionsList.addAll(mFeedbackModel.getEmojiQuestions());
        showQuestion();

        int questionsCount = mQuestionsList.size();
        // With a single question Next has nowhere to go, so Done is shown at once.
        if (questionsCount == 1) {
            mActionButtonsViewFlipper.setDisplayedChild(DONE_BTN_CHILD);
        }
    }

    private void addQuestionsSteps(int stepId, int questionsCount) {
        // Resets the position on every call, so the dialog opens on the first question.
        mCurrentStepPosition = 0;
        StepView stepView = new StepView(getContext(), mBrandColor);
        stepView.setTag(stepId);
        stepView.setStepNumber(stepId + 1);
        // The divider shows on every step except the one whose id equals the last index passed in
        // questionsCount.
        stepView.setDividerVisibility(stepId != questionsCount);
        mQuestionsLayout.addView(stepView);
    }

    private int questionsCount() {
        // Computed from the model, so it equals mQuestionsList.size() once fillQuestionsList has
        // run.
        return (mFeedbackModel.getSimpleQuestions().size() + mFeedbackModel.getRadioQuestions().size()
                + mFeedbackModel.getEmojiQuestions().size());
    }

    @Override
    public void onSendFeedbackSuccess() {
        ShowToastHelperKt.showToast(getContext(), R.string.SEND_FEEDBACK_SUCCESS, ToastType.SUCCESS);
        // Dismissing triggers onDismiss, which posts the DismissDialogEvent.
        mAlertDialog.dismiss();
    }

    private void onNextQuestionClicked() {
        saveAnswer(mCurrentQuestionView.getAnswer());
        showNextQuestionIfExist();
        // Hides the keyboard through the simple question's EditText, whichever question was on
        // screen.
        CommonUtils.hideKeyboard(getActivity(), mSimpleQuestionView.getEditText());
    }

    private void onDoneBtnClicked() {
        // Disabling blocks repeat taps during the send and tells showErrorMessage that a send was
        // attempted.
        mDoneBtn.setEnabled(false);
        mAnswersCountBeforeDone = mQuestionAnswerModels.size();
        saveAnswer(mCurrentQuestionView.getAnswer());

        // With no non-empty answers nothing is sent and the dialog just closes.
        if (CollectionsKt.isEmptyOrNullCollection(mQuestionAnswerModels)) {
            dismiss();
        } else {
            mQuestionsTypeFlipper.setDisplayedChild(PROGRESS_BAR_CHILD);
            hideButtons();
            AnswerModel answerModel = new AnswerModel(mQuestionAnswerModels);
            mPresenter.sendFeedback(answerModel);
            // Moves one past the last index so setStepViewVisible marks the final step;
            // showErrorMessage reverts this on failure.
            mCurrentStepPosition++;
            setStepViewVisible();
        }
    }

    private void hideButtons() {
        // Hides Next/Done and Skip while the progress is shown; showErrorMessage restores them.
        mActionButtonsViewFlipper.setVisibility(View.GONE);
        mSkipTv.setVisibility(View.GONE);
    }
}
