/*
 * Shows a profit-and-loss breakdown for one business line: it reads a PnlOverViewDataModel from
 * the launching intent, fills the summary cards from it, then asks PnLTransactionViewModel for
 * that line's transactions and groups them for the recycler. onCreate fixes the call order:
 * setData computes cardLoss and builds the adapter, setObserver subscribes, and
 * decideApiAttributes picks the endpoint and ids from callerType, styles the profit/loss row from
 * cardLoss and fires the request. The loading dialog built by loader stays up until the observer
 * sees a reply, a failure or an error. filterArrayList is the list the adapter is built with and
 * the observer refills on each successful reply.
 */
package com.galvatro.sales.pnloverview

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.galvatro.sales.R
import com.galvatro.sales.databinding.ActivityTransactionBinding
import com.galvatro.sales.pnloverview.adapter.TransactionMainRecyclerAdapter
import com.galvatro.sales.pnloverview.model.FilterModel
import com.galvatro.sales.pnloverview.model.PnlOverViewDataModel
import com.galvatro.sales.pnloverview.model.TransactionDataModel
import com.galvatro.sales.pnloverview.model.TransactionHashSetModel
import com.galvatro.sales.pnloverview.repo.PnLTransactionRepo
import com.galvatro.sales.pnloverview.viewModel.PnLTransactionViewModel
import com.galvatro.sales.utils.PreferenceUtils
import com.galvatro.sales.utils.StringUtils
import java.text.SimpleDateFormat
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.properties.Delegates

/**
 * Also serves as the click listener for the toolbar back button and the consolidated checkbox,
 * both dispatched in onClick.
 */
class TransactionActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivityTransactionBinding
    private lateinit var transactionMainRecyclerAdapter: TransactionMainRecyclerAdapter
    private var uniqueRecordSet: HashSet<TransactionHashSetModel>? = null
    private lateinit var pnLTransactionViewModel: PnLTransactionViewModel
    /**
     * Formats the model's from and to values, which are Long milliseconds, as day/month/year in
     * the device's default time zone.
     */
    private val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy")

    /**
     * Rounded profit or loss shown on the card; setData writes it and decideApiAttributes reads it
     * to choose Loss or Profit styling, so setData must run first.
     */
    var cardLoss = 0
    /**
     * Endpoint chosen per callerType in decideApiAttributes; it stays empty if callerType is none
     * of 1 to 4.
     */
    private var url: String = ""
    /**
     * clientId and employeeId stay null unless the matched case in decideApiAttributes carries a
     * nonzero id; they are sent as strings.
     */
    private var clientId: String? = null
    private var employeeId: String? = null

    lateinit var progressBar: ProgressBar

    /**
     * Replaced in onCreate by the DATA intent extra; this default only keeps the property non-null
     * until then.
     */
    private var pnlOverViewDataModel: PnlOverViewDataModel = PnlOverViewDataModel()
    lateinit var alertDialog: AlertDialog

    /**
     * fromDate and toDate are copied from the model in decideApiAttributes and passed as the
     * request's date range.
     */
    private var fromDate: Long = 0
    private var toDate: Long = 0

    //  all, fixed or adhoc
    private var type: String? = null
    /**
     * Set only for callerType 4 when nameInner is present, in which case nameInner is sent as the
     * vehicle number.
     */
    private var vehicleNumber: String? = null


    /**
     * notNull delegate: reading it before onCreate assigns it from the cbCheckHoExpense extra
     * throws, so setData must stay after that assignment. It decides how cardLoss and the footers
     * are computed.
     */
    var hoDistBoolean: Boolean by Delegates.notNull()
    /**
     * Tracks the consolidated checkbox; its value at the moment setUpRecycler runs is what the
     * adapter constructor receives.
     */
    private var isOpenRecycler = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //  initialise ViewModel with its Factory
        pnLTransactionViewModel = ViewModelProviders.of(
            this,
            PnLTransactionViewModel.Factory(PnLTransactionRepo())
        )
            .get(PnLTransactionViewModel::class.java)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_transaction)
        // Each launch resets the stored consolidated flag to true, whatever the checkbox held on
        // an earlier visit.
        PreferenceUtils.setBoolean(this, "IS_OPEN_TRANSACTION_RECYCLER", true)

        // loader must follow setContentView because it looks up R.id.layout among the activity's
        // views, and it must precede setObserver because the observers cancel the dialog it
        // assigns.
        loader()
        alertDialog.show()


        // getting Intent Data
        pnlOverViewDataModel = intent.getParcelableExtra("DATA")!!
        // The DATA extra read just above is required: the non-null assertion throws if the
        // launching intent omits it. A missing cbCheckHoExpense extra defaults to false.
        hoDistBoolean = intent.getBooleanExtra("cbCheckHoExpense", false)

        // setDefaultNightMode is process-wide, so this forces the light theme for the whole app,
        // not just this screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        binding.toolbarTransaction.findViewById<ImageButton>(R.id.toolbar_back)
            .setOnClickListener(this)

        binding.cbConsolidated.setOnClickListener(this)

        // setData sets cardLoss and creates the adapter; decideApiAttributes later reads cardLoss
        // and the observer notifies the adapter, so this order must hold.
        setData()
        setObserver()
        decideApiAttributes(pnlOverViewDataModel)
    }


    //    init to set data to the UI to textView, ImageButton etc.
    fun setData() {

        binding.cardPercent.text =
            (StringUtils.getIndianNumberFormat(pnlOverViewDataModel.percentage.roundToInt() )+ "  %"  )

        val fromDate = simpleDateFormat.format(pnlOverViewDataModel.fromDateDataModel)
        val fromDateString = String.format(fromDate)
        binding.fromDate.text = fromDateString


        val toDate = simpleDateFormat.format(pnlOverViewDataModel.toDateDataModel)
        val toDateString = String.format(toDate)
        binding.toDate.text = toDateString


        // Income is always shown as a positive whole number; for example billing -4999.6 becomes
        // 4999.6 and then 5000.
        val cardIncome = abs(pnlOverViewDataModel.billing).roundToInt()
        binding.cardIncome.text = StringUtils.getIndianNumberFormat(cardIncome)

        // When the flag is false, hoExpenses are folded into the profit/loss figure and the
        // percentage is recomputed; when true, profitNLoss is shown unchanged and the model's own
        // percentage is used.
        if (!hoDistBoolean) {

            Log.i(
                this.toString(),
                "hoCbChecked: " + hoDistBoolean + " "
            )

            // For example profitNLoss -1200.4 plus hoExpenses 200.0 gives -1000.4, which rounds to
            // -1000.
            cardLoss = (pnlOverViewDataModel.profitNLoss + pnlOverViewDataModel.hoExpenses).roundToInt()
            binding.cardLoss.text = StringUtils.getIndianNumberFormat(cardLoss)


            // With zero billing no ratio can be taken, so a fixed 0 % or 100 % is shown; the
            // expense footer is written only in the last branch here, so with zero billing it
            // keeps its layout text.
            if (cardLoss == 0 && pnlOverViewDataModel.billing == 0.0) {
                binding.cardPercent.text = ("0 %")

            } else if (cardLoss != 0 && pnlOverViewDataModel.billing == 0.0) {

                binding.cardPercent.text = ("100 %")

            } else {

                // For example cardLoss -1000 and cardIncome 5000 give abs(-0.2 * 100) = 20, shown
                // as 20%.
                binding.cardPercent.text =
                        abs(cardLoss.toDouble() / cardIncome.toDouble() * 100).roundToInt()
                            .toString() + "%"


                // callerType 4 leaves dataCheckHoValue out of the expense footer; every other type
                // adds it to siteExpenses before taking the absolute value.
                if (pnlOverViewDataModel.callerType == 4) {

                    binding.expenseFooter.text =
                        abs(pnlOverViewDataModel.siteExpenses).roundToInt()
                            .toString()

                } else {

                    binding.expenseFooter.text =
                        abs(pnlOverViewDataModel.dataCheckHoValue + pnlOverViewDataModel.siteExpenses).roundToInt()
                            .toString()

                }
            }

        } else {

            // Here hoExpenses stay out of cardLoss; for callerType other than 4 they are shown in
            // the expense footer instead.
            cardLoss = (pnlOverViewDataModel.profitNLoss).roundToInt()
            binding.cardLoss.text = StringUtils.getIndianNumberFormat(cardLoss)
            binding.cardPercent.text = (StringUtils.getIndianNumberFormat(pnlOverViewDataModel.percentage.roundToInt()) + "%" )

            // For callerType 4 the footer shows only dataCheckHoValue; otherwise it sums
            // dataCheckHoValue, siteExpenses and hoExpenses, then takes the absolute rounded
            // value.
            if (pnlOverViewDataModel.callerType == 4) {

                binding.expenseFooter.text =
                    StringUtils.getIndianNumberFormat(abs(pnlOverViewDataModel.dataCheckHoValue).roundToInt())

            } else {

                binding.expenseFooter.text = StringUtils.getIndianNumberFormat(abs(pnlOverViewDataModel.dataCheckHoValue + pnlOverViewDataModel.siteExpenses + pnlOverViewDataModel.hoExpenses).roundToInt())


            }

        }


        // Uses the same absolute, rounded billing as the income card.
        binding.incomeFooter.text = StringUtils.getIndianNumberFormat(abs(pnlOverViewDataModel.billing).roundToInt() )




        // These titles may be overwritten by decideApiAttributes when a branch, employee, client,
        // type or vehicle case matches.
        binding.tvCardText.text = pnlOverViewDataModel.name
        binding.toolbarTransaction.findViewById<TextView>(R.id.toolbarText).text =
            pnlOverViewDataModel.name + " Overview"

        setUpRecycler()


    }

    /**
     * One grouped row per recordType, or per vehicleNumber for callerType 4; the observer clears
     * and refills this same instance before notifying the adapter.
     */
    private var filterArrayList: ArrayList<FilterModel> = ArrayList()
    private fun setUpRecycler() {

        // The adapter receives the colour as a string and the current isOpenRecycler value; it
        // must exist before any observer delivery, because the observer calls notifyDataSetChanged
        // on it.
        transactionMainRecyclerAdapter = TransactionMainRecyclerAdapter(
            this,
            filterArrayList,
            pnlOverViewDataModel.color.toString(), pnlOverViewDataModel.callerType,
            isOpenRecycler
        )

        binding.recyclerView.adapter = transactionMainRecyclerAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

    }

    /**
     * Matches by view identity; findViewById returns the same toolbar button instance on each
     * call, so the first branch compares against the view that was clicked.
     */
    override fun onClick(v: View?) {

        when (v) {
            binding.toolbarTransaction.findViewById<ImageButton>(R.id.toolbar_back) -> {
                finish()
            }

            binding.cbConsolidated -> {

                // Stores the checkbox state under the same key onCreate resets to true, mirrors it
                // into isOpenRecycler, then asks the adapter to redraw.
                PreferenceUtils.setBoolean(
                    this,
                    "IS_OPEN_TRANSACTION_RECYCLER",
                    findViewById<CheckBox>(R.id.cbConsolidated).isChecked
                )
                isOpenRecycler = findViewById<CheckBox>(R.id.cbConsolidated).isChecked
                transactionMainRecyclerAdapter.notifyDataSetChanged()


            }
        }
    }


    /**
     * Builds the loading dialog with a transparent window and assigns alertDialog; the extra
     * ProgressBar is added only when R.id.layout exists.
     */
    private fun loader() {

        // progress dialog shown while loading
        val loaderView = layoutInflater.inflate(R.layout.progressbar_dialogue, null)

        // findViewById here searches the activity's content view, not loaderView, so the progress
        // bar goes into the screen layout rather than into the dialog.
        progressBar = ProgressBar(this)
        progressBar.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val layout = findViewById<LinearLayout>(R.id.layout)
        layout?.addView(progressBar)

        val builder = AlertDialog.Builder(this)
        builder.setOnDismissListener(DialogInterface.OnDismissListener {
        })

        builder.setView(loaderView)
        // alertDialog is lateinit and assigned only here, so any observer callback that cancels it
        // depends on loader having run first.
        alertDialog = builder.create()
        alertDialog.window!!.attributes.windowAnimations = R.drawable.dialog_bg
        // A transparent window background leaves only the inflated progress layout visible.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()
    }


    //  init to observe Mutable data

    lateinit var array: ArrayList<String>

    private fun setObserver() {
        // Only responseCode "200" rebuilds the rows; any other code, including a null reply, just
        // dismisses the loader and keeps the previous rows.
        pnLTransactionViewModel.pnLTransactionMutableLivData.observe(
            this,
            androidx.lifecycle.Observer {
                if (it?.responseCode == "200") {

                    // Each reply replaces the lists; a rotation delivers the last reply again.
                    pnLTransactionArrayList.clear()
                    filterArrayList.clear()
                    pnLTransactionArrayList.addAll(it.dataModel.mobileTransactionDTOList)

                    uniqueRecordSet = HashSet()
                    val uniqueRecordNameSet = HashSet<String>()
                    var uniqueIncomeNamesSet = HashSet<String>()
                    var uniqueExpenseNameSet = HashSet<String>()

                    // First pass collects the distinct group keys and the distinct names of
                    // credited and non-credited transactions.
                    for (transaction in pnLTransactionArrayList) {

                        if (pnlOverViewDataModel.callerType != 4) {
                            uniqueRecordNameSet.add(transaction.recordType)
                        } else {
                            uniqueRecordNameSet.add(transaction.vehicleNumber)
                        }

                        // Any transactionType other than exactly CREDITED, including null, is
                        // treated as an expense.
                        if (transaction.transactionType == "CREDITED") {
                            uniqueIncomeNamesSet.add(transaction.name)
                        } else {

                            uniqueExpenseNameSet.add(transaction.name)

                        }

                    }

                    // Second pass: for each key, scan every transaction again, summing amounts and
                    // attaching the matching ones, so the work grows with keys times transactions.
                    for (record in uniqueRecordNameSet) {

                        var expenseAmount = 0.0
                        var incomeAmount = 0.0

                        var tempIncomeNameList: ArrayList<String> = ArrayList()
                        var tempExpenseNameList: ArrayList<String> = ArrayList()
                        lateinit var filterModel: FilterModel
                        filterModel = FilterModel()


                        for (transaction in pnLTransactionArrayList) {

                            if (pnlOverViewDataModel.callerType != 4) {

                                if (record == transaction.recordType) {

                                    // Overwritten on each match, so it ends up holding the last
                                    // matching transaction in list order.
                                    filterModel.mobileTransactionDTOList = transaction


                                    if (transaction.transactionType == "CREDITED") {

                                        // The amount is parsed from its string form, so a value
                                        // whose text is not a number throws here.
                                        incomeAmount += java.lang.Double.parseDouble(
                                            transaction.amount.toString()
                                        )

                                        // Each credited transaction's name was put into
                                        // uniqueIncomeNamesSet in the first pass and the set holds
                                        // it once, so the transaction is added to incomeArrayList
                                        // exactly once.
                                        for (itr in uniqueIncomeNamesSet) {


                                            if (itr == transaction.name) {

                                                tempIncomeNameList.add(itr)
                                                filterModel.incomeArrayList.add(transaction)

                                            }
                                        }

                                    } else {

                                        expenseAmount += java.lang.Double.parseDouble(
                                            transaction.amount.toString()
                                        )


                                        // Same rule as the income side: every non-credited
                                        // transaction is added to expenseArrayList exactly once.
                                        for (itr in uniqueExpenseNameSet) {

                                            if (itr == transaction.name) {
                                                tempExpenseNameList.add(itr)
                                                filterModel.expenseArrayList.add(transaction)
                                            }
                                        }

                                    }
                                }
                            } else {

                                // Identical logic to the branch above, but keyed by vehicleNumber
                                // for callerType 4.
                                if (record == transaction.vehicleNumber) {

                                    filterModel.mobileTransactionDTOList = transaction


                                    if (transaction.transactionType == "CREDITED") {

                                        incomeAmount += java.lang.Double.parseDouble(
                                            transaction.amount.toString()
                                        )

                                        for (itr in uniqueIncomeNamesSet) {


                                            if (itr == transaction.name) {

                                                tempIncomeNameList.add(itr)
                                                filterModel.incomeArrayList.add(transaction)

                                            }
                                        }

                                    } else {

                                        expenseAmount += java.lang.Double.parseDouble(
                                            transaction.amount.toString()
                                        )


                                        for (itr in uniqueExpenseNameSet) {

                                            if (itr == transaction.name) {
                                                tempExpenseNameList.add(itr)
                                                filterModel.expenseArrayList.add(transaction)
                                            }
                                        }

                                    }
                                }
                            }
                        }

                        // For example a key with credited 100 and debited 40 gives totalIncome
                        // 100, totalExpense 40 and, below, totalAmount 140.
                        filterModel.totalIncome = incomeAmount
                        filterModel.totalExpense = expenseAmount

                        // Section labels are added only for nonzero totals, Income before Expense;
                        // a group whose amounts sum to zero on both sides gets no labels.
                        if (filterModel.totalIncome != 0.0) {

                            filterModel.incomeExpenseNameArrayList.add("Income")

                            // Copying into a HashSet drops repeat names, so each name appears
                            // once, in no fixed order.
                            val setIncomeType = HashSet<String>(tempIncomeNameList)
                            filterModel.uniqueIncomeNamesArrayList
                                .addAll(setIncomeType)

                        }

                        if (filterModel.totalExpense != 0.0) {

                            val setExpenseType = HashSet<String>(tempExpenseNameList)
                            filterModel.uniqueExpenseNameArrayList
                                .addAll(setExpenseType)
                            filterModel.incomeExpenseNameArrayList.add("Expense")

                        }

                        // totalAmount adds both sides rather than netting them, and is the key the
                        // rows are sorted by below.
                        filterModel.totalAmount = incomeAmount + expenseAmount
                        filterArrayList.add(filterModel)
                    }

                    // The loader closes before sorting and notifying.
                    alertDialog.cancel()


                    println("hashset.size: " + filterArrayList.size)
                    println("hashset: $filterArrayList")

                    // Ascending by totalAmount: with totals 140 and 50 the 50 group comes first;
                    // equal totals keep the HashSet iteration order because sortWith is stable.
                    filterArrayList.sortWith(amountComparator)


                    transactionMainRecyclerAdapter.notifyDataSetChanged()
                } else {


                    alertDialog.cancel()

                }

            })

        // Failure and error deliveries only dismiss the loader; the rows keep their previous
        // contents.
        pnLTransactionViewModel.pnLResponseFailureMutableLiveData.observe(
            this,
            androidx.lifecycle.Observer {
                alertDialog.cancel()
            })

        pnLTransactionViewModel.pnLErrorMutableLiveData.observe(this,
            androidx.lifecycle.Observer {
                alertDialog.cancel()
            })
    }

    /**
     * Orders rows by totalAmount, smallest first; used by the success observer.
     */
    private val amountComparator = Comparator<FilterModel> { filterModel1, filterModel2 ->
        filterModel1.totalAmount.compareTo(filterModel2.totalAmount)
    }


    /**
     * Raw transactions from the latest successful reply; the observer clears it before adding each
     * new batch.
     */
    private var pnLTransactionArrayList: ArrayList<TransactionDataModel.MobileTransactionDTOList> =
        ArrayList()


    //    init to decide Apis
    private fun decideApiAttributes(pnlOverViewDataModel: PnlOverViewDataModel?) {


        // A null model sends no request; onCreate always passes the non-null DATA extra.
        if (pnlOverViewDataModel == null) return

        fromDate = pnlOverViewDataModel.fromDateDataModel
        toDate = pnlOverViewDataModel.toDateDataModel

        // callerType selects the endpoint and which ids go out: 1 sends branchId as employeeId and
        // clientId, 2 sends empId or clientId, 3 sends a type and an optional clientId, 4 an
        // optional vehicle number. Name comparisons are case-sensitive.
        when (pnlOverViewDataModel.callerType) {

            //PTL
            1 -> {
                url =
                    "https://api.example/ptl-api/mobile/v1/get_branch_with_clients_transaction_mobile"
                binding.cardTransaction.setCardBackgroundColor(Color.parseColor(pnlOverViewDataModel.color))

                // PTL with branchId 0 sends no ids; a branch alone sends employeeId; branch plus
                // client sends both. A nonzero clientId with branchId 0 matches no branch, leaving
                // both ids null and the setData titles in place.
                if (pnlOverViewDataModel.name.equals(
                        "PTL",
                        ignoreCase = false
                    ) && pnlOverViewDataModel.branchId == 0L
                ) {

                    binding.tvCardText.text = pnlOverViewDataModel.name
                    binding.toolbarTransaction.findViewById<TextView>(R.id.toolbarText).text =
                        pnlOverViewDataModel.name + " Overview"

                } else if (pnlOverViewDataModel.branchId != 0L && pnlOverViewDataModel.clientId == 0L
                ) {
                    employeeId = pnlOverViewDataModel.branchId.toString()
                    binding.tvCardText.text = pnlOverViewDataModel.nameInner
                    binding.toolbarTransaction.findViewById<TextView>(R.id.toolbarText).text =
                        pnlOverViewDataModel.name + "  -  " + pnlOverViewDataModel.nameInner
                } else if (pnlOverViewDataModel.clientId != 0L && pnlOverViewDataModel.branchId != 0L
                ) {

                    employeeId = pnlOverViewDataModel.branchId.toString()
                    clientId = pnlOverViewDataModel.clientId.toString()
                    binding.tvCardText.text = pnlOverViewDataModel.nameInner
                    binding.toolbarTransaction.findViewById<TextView>(R.id.toolbarText).text =
                        pnlOverViewDataModel.name + "-" + pnlOverViewDataModel.nameInner
                }
            }


            //FTL OR (FTL Employee OR FTL Client)
            2 -> {

                url =
                    "https://tms.example//mobile_ftl/v1/get_ftl_employee_with_clients_transactions_mobile"
                binding.cardTransaction.setCardBackgroundColor(Color.parseColor(pnlOverViewDataModel.color))

                // FTL Case
                if (pnlOverViewDataModel.name.equals(
                        "FTL",
                        ignoreCase = false
                    ) && pnlOverViewDataModel.empId == 0L && pnlOverViewDataModel.clientId == 0L
                ) {

                    binding.tvCardText.text = pnlOverViewDataModel.name
                    binding.toolbarTransaction.findViewById<TextView>(R.id.toolbarText).text =
                        pnlOverViewDataModel.name + " Overview"

                } else if (pnlOverViewDataModel.empId != 0L && pnlOverViewDataModel.clientId == 0L
                ) {

                    employeeId = pnlOverViewDataModel.empId.toString()
                    binding.tvCardText.text = pnlOverViewDataModel.nameInner
                    binding.toolbarTransaction.findViewById<TextView>(R.id.toolbarText).text =
                        pnlOverViewDataModel.name + "-" + pnlOverViewDataModel.nameInner

                } else if (pnlOverViewDataModel.clientId != 0L && pnlOverViewDataModel.empId == 0L
                ) {

                    clientId = pnlOverViewDataModel.clientId.toString()
                    binding.tvCardText.text = pnlOverViewDataModel.nameInner
                    binding.toolbarTransaction.findViewById<TextView>(R.id.toolbarText).text =
                        pnlOverViewDataModel.name + "-" + pnlOverViewDataModel.nameInner
                }

            }

            3 -> {

                url =  "https://tms.example//mobile_ftl/v1/get_piece_base_employee_with_clients_transaction_mobile"
                binding.cardTransaction.setCardBackgroundColor(Color.parseColor(pnlOverViewDataModel.color))

                // all, fixed or adhoc business
                if (  pnlOverViewDataModel.name.equals( "FIXED", ignoreCase = false ) && pnlOverViewDataModel.nameInner == null
                ) {
                    type = "all"
                    binding.tvCardText.text = pnlOverViewDataModel.name
                    binding.toolbarTransaction.findViewById<TextView>(R.id.toolbarText).text =
                        pnlOverViewDataModel.name + " Overview"


                } else if (pnlOverViewDataModel.nameInner.equals( "Fixed Business", ignoreCase = false)
                    && pnlOverViewDataModel.clientId == 0L
                ) {
                    type = "fixed"
                    binding.tvCardText.text = pnlOverViewDataModel.nameInner
                    binding.toolbarTransaction.findViewById<TextView>(R.id.toolbarText).text =
                        pnlOverViewDataModel.name + "-" + pnlOverViewDataModel.nameInner


                } else if (pnlOverViewDataModel.clientId in 1..100

                ) {

                    type = "fixed"
                    clientId = pnlOverViewDataModel.clientId.toString()
                    binding.tvCardText.text = pnlOverViewDataModel.nameInner
                    binding.toolbarTransaction.findViewById<TextView>(R.id.toolbarText).text =
                        pnlOverViewDataModel.name + "-" + pnlOverViewDataModel.nameInner
                } else if (pnlOverViewDataModel.nameInner.equals( "Adhoc Business", ignoreCase = false)
                    && pnlOverViewDataModel.clientId == 0L
                ) {
                    type = "adhoc"
                    binding.tvCardText.text = pnlOverViewDataModel.nameInner
                    binding.toolbarTransaction.findViewById<TextView>(R.id.toolbarText).text =
                        pnlOverViewDataModel.name + "-" + pnlOverViewDataModel.nameInner

                } else if (pnlOverViewDataModel.clientId != 0L
                ) {
                    type = "adhoc"
                    clientId = pnlOverViewDataModel.clientId.toString()
                    binding.tvCardText.text = pnlOverViewDataModel.nameInner
                    binding.toolbarTransaction.findViewById<TextView>(R.id.toolbarText).text =
                        pnlOverViewDataModel.name + "-" + pnlOverViewDataModel.nameInner
                }
            }

            4 -> {

                url = "https://api.example/ptl-api/web/v1/getAllOwnVehiclesIncomeTransactions/mobile"
                binding.cardTransaction.setCardBackgroundColor(Color.parseColor(pnlOverViewDataModel.color))

                // own Fleet
                if (pnlOverViewDataModel.name.equals("OWN FLEET", ignoreCase = false)
                    && pnlOverViewDataModel.nameInner == null
                ) {

                    binding.tvCardText.text = pnlOverViewDataModel.name
                    binding.toolbarTransaction.findViewById<TextView>(R.id.toolbarText).text =
                        pnlOverViewDataModel.name + " Overview"


                } else if (pnlOverViewDataModel.nameInner != null) {


                    vehicleNumber = pnlOverViewDataModel.nameInner
                    binding.tvCardText.text = pnlOverViewDataModel.nameInner
                    binding.toolbarTransaction.findViewById<TextView>(R.id.toolbarText).text =
                        pnlOverViewDataModel.name + "-" + pnlOverViewDataModel.nameInner

                }

            }
        }


        // Uses the cardLoss set by setData; exactly zero is styled as Profit.
        if (cardLoss < 0) {
            binding.profitNLossText.text = "Loss"
            binding.profitNLossText.setTextColor(resources.getColor(R.color.Red))
            println("cardLoss $cardLoss")
            binding.profitNLossValue.text = StringUtils.getIndianNumberFormat(cardLoss)
            binding.profitNLossValue.setTextColor(resources.getColor(R.color.Red))
            binding.profitNLossImage.setBackgroundResource(R.drawable.ic_baseline_trending_down_24)


        } else {
            binding.profitNLossText.text = "Profit"
            binding.profitNLossText.setTextColor(resources.getColor(R.color.green))
            println("cardLoss $cardLoss")
            binding.profitNLossValue.text = StringUtils.getIndianNumberFormat(cardLoss)
            binding.profitNLossValue.setTextColor(resources.getColor(R.color.green))
            binding.profitNLossImage.setBackgroundResource(R.drawable.ic_baseline_trending_up_24)

        }

        // Ids, type and vehicle number left null are passed as null; the outcome arrives through
        // one of the three observers registered in setObserver, each of which closes the loader.
        pnLTransactionViewModel.hitPnLTransactionApi(
            this,
            url,
            fromDate,
            toDate,
            null,
            clientId,
            type,
            vehicleNumber,
            employeeId
        )

    }

    /**
     * Back closes this screen, the same as the toolbar back button.
     */
    override fun onBackPressed() {

        super.onBackPressed()

        finish()
    }
}
